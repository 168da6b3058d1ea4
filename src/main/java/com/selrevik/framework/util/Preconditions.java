/*
 * Checks that throw IllegalStateException or IllegalArgumentException. format and checkArgument
 * share one message rule: each "%s" in the template is replaced by the next argument in order, and
 * arguments left over are appended as a bracketed, comma-separated list.
 */
package com.selrevik.framework.util;

import androidx.annotation.Nullable;

public final class Preconditions {

    public static void checkState(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null".
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * The message checkArgument builds: each "%s" takes the next argument, extras go in brackets.
     */
    public static String format(@Nullable String template, @Nullable Object... args) {
        // A null template becomes "null", and a null args array becomes a single argument, so no
        // null reaches the loop.
        template = String.valueOf(template);
        if (args == null) {
            args = new Object[]{"(Object[])null"};
        }
        // Capacity allows 16 characters per argument; the builder grows if that is too small.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            // Stops at whichever runs out first: "a %s b %s" with the one argument 1 gives "a 1 b
            // %s", the second placeholder kept as text.
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        // Leftover arguments: "x=%s" with 1, 2, 3 gives "x=1 [2, 3]".
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Builds the message only when the check fails, by the same steps as format, but the template
     * and the args array must be non-null here, unlike in format.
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
