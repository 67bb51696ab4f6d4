/*
 * Looks up resource ids by name at runtime so that code without compile-time access to R can find
 * layouts, strings, styles and styleables. Every lookup resolves against the package of the given
 * Context, so the resources must be packaged in that application. The simple getters return 0 when
 * Resources.getIdentifier finds no match, and the two styleable helpers read the application's R
 * classes by reflection.
 */
package com.lormetra.sdk;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * 资源工具类
 * */
public class ResUtil {

	public static int getLayoutId(Context context, String id) {
		// Resources.getIdentifier returns 0 for an unknown name, so callers must check for 0
		// before inflating.
		return context.getResources().getIdentifier(id, "layout", context.getPackageName());
	}

	public static int getStringId(Context context, String id) {
		return context.getResources().getIdentifier(id, "string", context.getPackageName());
	}

	public static int getDrawableId(Context context, String id) {
		return context.getResources().getIdentifier(id, "drawable", context.getPackageName());
	}

	public static int getStyleId(Context context, String id) {
		return context.getResources().getIdentifier(id, "style", context.getPackageName());
	}

	public static int getId(Context context, String id) {
		return context.getResources().getIdentifier(id, "id", context.getPackageName());
	}

	public static int getValuesId(Context context, String id) {
		return context.getResources().getIdentifier(id, "values", context.getPackageName());
	}

	public static int getColorId(Context context, String id) {
		return context.getResources().getIdentifier(id, "color", context.getPackageName());
	}

	public static int getArrayId(Context context, String id) {
		return context.getResources().getIdentifier(id, "array", context.getPackageName());
	}

    /**
     * 获取Attr的数组
     */
    public static int[] getStyleableIntArray(Context context, String name) {
        try {
            // Loads the nested class by its binary name "<package>.R$styleable"; a missing class
            // or a field of the wrong type falls into the catch below.
            Field[] fields = Class.forName(context.getPackageName() + ".R$styleable").getFields();
            for (Field f : fields) {
                if (f.getName().equals(name)) {
                    // The styleable fields are static, so a null receiver is used.
                    return (int[]) f.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returned both when no field matches and after any exception, so callers must handle
        // null.
        return null;
    }

    /**
     * 获取Styleable数组下Attr的Id
     */
    public static int getStyleableFieldId(Context context, String mainId, String itemId){
        String classUri = context.getPackageName() + ".R";
        // Styleable attribute indexes are named parent_attribute, e.g. "MyView" and "color" give
        // "MyView_color".
        String field = mainId + "_" + itemId;

        try {
            Class<?> styleable = Class.forName(classUri);
            Class<?>[] classes = styleable.getClasses();
            for (Class<?> attrClass : classes) {
                // Searches R's nested classes by simple name instead of loading R$styleable
                // directly.
                if (attrClass.getSimpleName().equals("styleable")) {
                    Field[] fields = attrClass.getFields();
                    for (Field attr : fields) {
                        if (attr.getName().equals(field)) {
                            int value = (Integer) attr.get(null);
                            Log.i("TFSDK", "attrs:" + value);
                            return  value;
                        }
                    }

                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 0 means not found or a reflection failure, but it is also a valid first index, so
        // callers cannot tell the two apart.
        return 0;
    }
}
