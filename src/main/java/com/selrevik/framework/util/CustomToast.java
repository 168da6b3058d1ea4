/*
 * Toast subclass that, on its first show below Android P, reaches into the toast's internal mTN
 * object by reflection and wraps both its mShow Runnable and its handler's callback. An exception
 * thrown in those wrapped paths is caught and reported to every listener in the shared callbacks
 * list instead of propagating. readField and writeField do the reflective lookup up the class
 * chain. makeCustomToast builds an instance from the platform transient_notification layout and
 * falls back to a plain Toast.makeText when that fails.
 */
package com.selrevik.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;

public final class CustomToast extends Toast {

    /**
     * Static, so listeners added here are notified for every hooked toast; each caught error calls
     * them in insertion order.
     */
    public static final LinkedList<ExceptionListener> callbacks = new LinkedList<>();

    /**
     * Set before the reflection attempt, so a failed attempt is not retried on later show calls of
     * the same toast.
     */
    public boolean hookInstalled = false;

    public CustomToast(Context context) {
        super(context);
    }

    /**
     * Walks from the runtime class up through its superclasses until one declares the field, so
     * Toast's own fields are found from this subclass. Returns null when no class declares the
     * name or access fails, which callers cannot tell apart from a field holding null.
     */
    public static Object readField(Object target, String name) {
        Class<?> clazz = target.getClass();

        Field field = null;
        while (clazz != Object.class) {
            try {
                field = clazz.getDeclaredField(name);
                break;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }

        Object result = null;

        if (field != null) {
            try {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                result = field.get(target);
            } catch (Exception e) {
                // NOOP
            }
        }

        return result;
    }

    /**
     * Same upward lookup as readField; every failure is dropped silently, so callers get no sign
     * that the write did not happen.
     */
    public static void writeField(Object target, String name, Object value) {
        Class<?> clazz = target.getClass();

        Field field = null;
        while (clazz != Object.class) {
            try {
                field = clazz.getDeclaredField(name);
                break;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }

        if (field != null) {
            try {
                // For a final field, first clears the FINAL bit in the Field object's accessFlags
                // member; on a runtime without that member the exception lands in the catch and
                // the write is skipped.
                if (Modifier.isFinal(field.getModifiers())) {
                    Field modifiersField = Field.class.getDeclaredField("accessFlags");
                    modifiersField.setAccessible(true);
                    modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                }
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(target, value);
            } catch (Exception e) {
                // NOOP
            }
        }
    }

    @Override
    public final void show() {
        // Only runs below API 28; on P and later super.show runs unchanged.
        if (!hookInstalled && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                hookInstalled = true;
                Object tn = readField(this, "mTN");
                if (tn != null) {
                    Object show = readField(tn, "mShow");
                    if (show instanceof Runnable) {
                        Runnable runnable = (Runnable) show;
                        // The wrapper still runs the original Runnable, so the toast is shown as
                        // before, but a throw is caught.
                        writeField(tn, "mShow", new SafeRunnable(runnable));
                    }

                    Object handler = readField(tn, "mHandler");
                    if (handler instanceof Handler) {
                        // Handler.dispatchMessage tries mCallback before the handler's own
                        // handleMessage; SafeHandlerCallback returns true, so the handler's
                        // handleMessage runs once, inside the try, and not a second time.
                        writeField(handler, "mCallback", new SafeHandlerCallback((Handler) handler));
                    }
                }
            } catch (Throwable ignored) {
                // ignored
            }
        }
        // Reached whether or not the hook worked, since any Throwable above is swallowed.
        super.show();
    }

    public static final class SafeRunnable implements Runnable {
        public final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            try {
                runnable.run();
            } catch (Throwable e) {
                // Listeners get onError with no details of the throwable.
                for (ExceptionListener listener : callbacks) {
                    listener.onError();
                }
            }
        }
    }

    public static final class SafeHandlerCallback implements Handler.Callback {
        public final Handler handler;

        public SafeHandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final boolean handleMessage(@NonNull Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable e) {
                for (ExceptionListener listener : callbacks) {
                    listener.onError();
                }
            }
            // true tells Handler.dispatchMessage the message is handled, even when handling threw.
            return true;
        }
    }

    /**
     * Looks up the layout and the view id by name at runtime; if either is missing, getIdentifier
     * returns 0 and inflate or setText fails into the catch, which returns a plain Toast.makeText
     * toast without the reflection hook.
     */
    public static Toast makeCustomToast(@NonNull Context context, int duration, @NonNull CharSequence text) {
        @SuppressLint("ShowToast") Toast toast = new CustomToast(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflate != null) {
            try {
                Resources r = context.getResources();
                @SuppressLint("InflateParams") View v = inflate.inflate(r.getIdentifier("transient_notification", "layout","android"), null);
                TextView tv = v.findViewById(r.getIdentifier("message", "id", "android"));
                tv.setText(text);
                toast.setView(v);
                toast.setDuration(duration);
            } catch (Exception e) {
                return Toast.makeText(context, text, duration);
            }
            return toast;
        } else {
            return Toast.makeText(context, text, duration);
        }
    }

    /**
     * Notified when a hooked toast callback throws.
     */
    public interface ExceptionListener {
        void onError();
    }
}
