/*
 * Swaps an Activity's resources for plugin resources by reflection. injectResource finds the
 * mResources and mTheme fields in the activity's class hierarchy and gets the Resources from
 * ResHelper. It then writes them into both the activity and the ContextImpl behind it, and clears
 * both themes. The single shared instance holds no other state, so calls do not depend on each
 * other.
 */
package com.galnolix.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.galnolix.plugin.core.lib.utils.Log91;

import java.lang.reflect.Field;

public class ResourceUtils {

    private static ResourceUtils instance;

    private ResourceUtils() {
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static ResourceUtils getInstance() {
        if (instance == null) {
            instance = new ResourceUtils();
        }
        return instance;
    }

    /**
     * [仅资源加载]
     * 加载插件资源
     */
    public void injectResource(Activity activity, ClassLoader dylibClassLoader) {
        if (activity == null) {
            return;
        }

        //1. Activity 后面要修改 activity 的资源信息, 所以需要单独取值
        Field mResourcesF = null;
        // Walks from the activity's own class up through its superclasses. getDeclaredField only
        // sees fields declared on that exact class, so each miss throws and is caught, and the
        // finally step moves up one level. The loop stops at the first class declaring mResources,
        // or leaves the field null if none does.
        Class resourcesClass = activity.getClass();
        while (resourcesClass != null) {
            try {
                mResourcesF = resourcesClass.getDeclaredField("mResources");
                mResourcesF.setAccessible(true);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                resourcesClass = resourcesClass.getSuperclass();
            }
        }

        //2. 获取 activity 类层级中的 mTheme
        Field mThemeF = null;
        // Same walk for mTheme; unlike mResources, a missing mTheme aborts the injection below.
        Class themeClass = activity.getClass();
        while (themeClass != null) {
            try {
                mThemeF = themeClass.getDeclaredField("mTheme");
                mThemeF.setAccessible(true);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                themeClass = themeClass.getSuperclass();
            }
        }

        Resources externalRes = ResHelper.getInstance(activity).getResources();

        // Without external resources or a theme field there is nothing to install, so the method
        // only logs which of the two was missing and returns.
        if (externalRes == null || mThemeF == null) {
            Log91.i("externalRes == null-->" + (externalRes == null));
            Log91.i("themeField == null-->" + (mThemeF == null));
            return;
        }

        try {
            // ContextImpl is resolved through the given class loader, which must be non-null; only
            // the three checked reflection exceptions are caught below, and anything else reaches
            // the caller.
            Class ContextImplCls = dylibClassLoader.loadClass("android.app.ContextImpl");
            Field implResourcesF = ContextImplCls.getDeclaredField("mResources");
            Field implThemeF = ContextImplCls.getDeclaredField("mTheme");
            implResourcesF.setAccessible(true);
            implThemeF.setAccessible(true);

            // The activity's mBase is read via Smith; when that is itself a wrapper rather than a
            // ContextImpl, one more mBase level is followed, and no further.
            Smith smith = new Smith(activity, "mBase");
            Context context = (Context) smith.get();

            if (!context.getClass().getName().equals("android.app.ContextImpl")) {
                smith = new Smith(context, "mBase");
                context = (Context) smith.get();
            }

            // The activity and its ContextImpl get the same Resources object, and both cached
            // themes are set to null so neither keeps a theme built from the previous Resources.
            implResourcesF.set(context, externalRes);
            if (mResourcesF != null) {
                mResourcesF.set(activity, externalRes);
            }
            mThemeF.set(activity, null);
            implThemeF.set(context, null);
            Log91.i("设置外置资源成功");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
