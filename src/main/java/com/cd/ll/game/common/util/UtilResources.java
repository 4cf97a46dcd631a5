/*
 * Resolves layout, style and view ids by name in the app's own package through
 * Resources.getIdentifier, which returns 0 when no resource with that name and type exists.
 */
package com.cd.ll.game.common.util;

import android.content.Context;

/**
 * 按名称查找资源ID
 */
public class UtilResources {

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
