package com.selrevik.framework.util;

import androidx.annotation.Nullable;

public final class Preconditions {

    /**
     * Throws IllegalArgumentException when expression is false. Each "%s" takes the next argument
     * in order, and extra arguments go in brackets: "a %s" with 1, 2 gives "a 1 [2]". Placeholders
     * left over stay as literal "%s".
     */
    public static void checkArgument(boolean expression, @Nullable String errorMessageTemplate, @Nullable Object... errorMessageArgs) {
        if (!expression) {
            int errorMessageArgsLength = errorMessageArgs.length;
            StringBuilder builder = new StringBuilder(errorMessageTemplate.length() + (errorMessageArgsLength * 16));
            int templateStart = 0;
            int i = 0;
            while (i < errorMessageArgsLength) {
                int placeholderStart = errorMessageTemplate.indexOf("%s", templateStart);
                if (placeholderStart == -1) {
                    break;
                }
                String substring = errorMessageTemplate.substring(templateStart, placeholderStart);
                builder.append(substring);
                builder.append(errorMessageArgs[i]);
                // Moves past the two-character "%s".
                templateStart = placeholderStart + 2;
                i++;
            }
            builder.append(errorMessageTemplate.substring(templateStart));
            if (i < errorMessageArgsLength) {
                builder.append(" [");
                builder.append(errorMessageArgs[i]);
                i++;
                while (i < errorMessageArgsLength) {
                    builder.append(", ");
                    builder.append(errorMessageArgs[i]);
                    i++;
                }
                builder.append(']');
            }
            throw new IllegalArgumentException(builder.toString());
        }
    }
}
