/*
 * Finds the view-model class that a subclass names as a type argument of its generic superclass,
 * so callers can tell which view model a screen wants. getViewModel filters out the base
 * AndroidViewModel and the NoViewModel marker, so null means no view model.
 */
package com.telrotec.sdwan.helper;

import androidx.lifecycle.AndroidViewModel;

import com.telrotec.sdwan.viewmodel.NoViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassHelper {
    /**
     * Returns null when the direct superclass has no matching type argument, or when the match is
     * AndroidViewModel itself or NoViewModel.
     */
    public static <T> Class<T> getViewModel(Object object){
        Class<T> clazz = getGenericClass(object.getClass(), AndroidViewModel.class);
        if (clazz == null || clazz == AndroidViewModel.class || clazz == NoViewModel.class){
            return null;
        }
        return clazz;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> getGenericClass(Class<?> clazz, Class<?> genericType){
        Type type = clazz.getGenericSuperclass();
        // Only the direct superclass is inspected, so a class whose generic declaration sits
        // higher up the hierarchy yields null.
        if (!(type instanceof ParameterizedType)){
            return null;
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        for (Type it : types){
            // Each type argument is treated as a plain Class, and arguments are tried in
            // declaration order, so the first one assignable to genericType wins.
            Class<T> temp = (Class<T>)it;
            if (genericType.isAssignableFrom(temp)){
                return temp;
            }
        }
        return null;
    }
}
