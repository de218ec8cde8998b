/*
 * Resolves Android resource ids at runtime from a type name and a resource name by reflecting on
 * the nested classes of the generated R class found under the context's package name. Both methods
 * map the type string to a nested class such as R$layout, then read a public static field of that
 * name. Caught reflection failures are printed and turned into 0 or null. The methods share no
 * state.
 */
package com.fenneza.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public final class ResourceLookup {
    // Looks up a resource id by reading the field from the host app's generated R class.
    public static int getResourceId(Context context, String type, String name) {
        // The R class is searched only under this package name; if it is not there, the
        // ClassNotFoundException is caught and 0 is returned.
        String packageName = context.getPackageName();
        Class r = null;
        // 0 is what the caller gets for an unknown type or any caught failure, and valid Android
        // resource ids are never 0.
        int id = 0;
        try {
            // A null type throws NullPointerException, which is not caught. An unrecognised type
            // leaves r null and returns 0.
            if (type.equals("drawable")) {
                // Nested classes have binary names joined with $, so Class.forName needs
                // "com.example.R$drawable" rather than "com.example.R.drawable".
                r = Class.forName(packageName + ".R$drawable");
            } else if (type.equals("layout")) {
                r = Class.forName(packageName + ".R$layout");
            } else if (type.equals("id")) {
                r = Class.forName(packageName + ".R$id");
            } else if (type.equals("attr")) {
                r = Class.forName(packageName + ".R$attr");
            } else if (type.equals("anim")) {
                r = Class.forName(packageName + ".R$anim");
            } else if (type.equals("dimen")) {
                r = Class.forName(packageName + ".R$dimen");
            } else if (type.equals("string")) {
                r = Class.forName(packageName + ".R$string");
            } else if (type.equals("style")) {
                r = Class.forName(packageName + ".R$style");
            } else if (type.equals("styleable")) {
                r = Class.forName(packageName + ".R$styleable");
            } else if (type.equals("raw")) {
                r = Class.forName(packageName + ".R$raw");
            } else if (type.equals("color")) {
                r = Class.forName(packageName + ".R$color");
            }

            if (r != null) {
                Field idField = r.getField(name);
                // For a static field the object argument is ignored. If the field is not an int,
                // such as an int[] styleable array, getInt throws IllegalArgumentException, which
                // is caught and yields 0.
                id = idField.getInt(r);
            }
        } catch (ClassNotFoundException e) {
            // Each catch only prints the stack trace, so every failure reaches the caller as the
            // plain return value.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return id;
    }

    // Same lookup as above, for int[] fields such as styleable arrays.
    public static int[] getResourceIdArray(Context context, String type, String name) {
        Class r = null;
        String packageName = context.getPackageName();

        try {
            // This chain has no "raw" branch, so "raw" returns null here, and a null type throws
            // NullPointerException.
            if (type.equals("drawable")) {
                r = Class.forName(packageName + ".R$drawable");
            } else if (type.equals("layout")) {
                r = Class.forName(packageName + ".R$layout");
            } else if (type.equals("id")) {
                r = Class.forName(packageName + ".R$id");
            } else if (type.equals("attr")) {
                r = Class.forName(packageName + ".R$attr");
            } else if (type.equals("anim")) {
                r = Class.forName(packageName + ".R$anim");
            } else if (type.equals("dimen")) {
                r = Class.forName(packageName + ".R$dimen");
            } else if (type.equals("string")) {
                r = Class.forName(packageName + ".R$string");
            } else if (type.equals("style")) {
                r = Class.forName(packageName + ".R$style");
            } else if (type.equals("styleable")) {
                r = Class.forName(packageName + ".R$styleable");
            } else if (type.equals("color")) {
                r = Class.forName(packageName + ".R$color");
            }

            if (r != null) {
                Field idField = r.getField(name);
                // If the named field is an int, get returns an Integer and this cast throws
                // ClassCastException, which is not caught.
                return (int[]) idField.get(r);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached for an unknown type or any caught failure.
        return null;
    }
}
