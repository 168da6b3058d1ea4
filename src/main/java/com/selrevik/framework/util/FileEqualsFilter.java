/*
 * FileFilter that accepts only pathnames equal to one given File, compared by File.equals on
 * abstract paths.
 */
package com.selrevik.framework.util;

import java.io.File;
import java.io.FileFilter;

public final class FileEqualsFilter implements FileFilter {
    public final File file;

    public FileEqualsFilter(File file) {
        this.file = file;
    }

    @Override
    public final boolean accept(File pathname) {
        return pathname.equals(file);
    }
}
