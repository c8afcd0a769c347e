// Stand-in for the xUtils library (not served): fills @ViewInject fields and binds @OnClick methods by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

	private ViewUtils() {
	}

	/** Injects the activity's own annotated fields and methods, looking views up in its content. */
	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Injects the annotated fields and methods of handler (e.g. a list item holder), looking views up under root. */
	public static void inject(Object handler, View root) {
		// Annotated members declared in the app's base classes count too; framework classes have none.
		// Base classes go first so that a subclass's @OnClick on the same id replaces the base one.
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
			classes.add(0, c);
		}
		for (Class<?> c : classes) {
			injectFields(handler, c, root);
			bindClicks(handler, c, root);
		}
	}

	private static boolean isFrameworkClass(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
	}

	private static void injectFields(Object handler, Class<?> c, View root) {
		for (Field field : c.getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View view = root.findViewById(inject.value());
			if (view == null) {
				continue;
			}
			field.setAccessible(true);
			try {
				field.set(handler, view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException("cannot set " + field, e);
			}
		}
	}

	private static void bindClicks(final Object handler, Class<?> c, View root) {
		for (final Method method : c.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						method.invoke(handler, v);
					} catch (InvocationTargetException e) {
						Throwable cause = e.getCause();
						if (cause instanceof RuntimeException) {
							throw (RuntimeException) cause;
						}
						if (cause instanceof Error) {
							throw (Error) cause;
						}
						throw new RuntimeException(cause);
					} catch (IllegalAccessException e) {
						throw new RuntimeException("cannot call " + method, e);
					}
				}
			};
			for (int id : onClick.value()) {
				View view = root.findViewById(id);
				if (view != null) {
					view.setOnClickListener(listener);
				}
			}
		}
	}
}
