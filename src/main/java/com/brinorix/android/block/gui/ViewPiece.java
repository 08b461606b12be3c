/*
 * Builds a piece's view by reflectively calling the static inflate(LayoutInflater) of the class
 * that getBindingClass returns, and keeps the binding for subclasses.
 */
package com.brinorix.android.block.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;

public abstract class ViewPiece<VB extends ViewBinding> extends GuiPiece {
    protected VB binding;

    protected abstract Class<VB> getBindingClass();

    @Override
    public int layout() {
        return 0;
    }

    @Override
    protected View createView(ViewGroup viewGroup, Context context) {
        Class<VB> clazz = getBindingClass();
        try {
            // Only the one-argument inflate is used, so the view is inflated without a parent. Any
            // reflection failure is printed and leaves createView returning null.
            Method inflate = clazz.getMethod("inflate", LayoutInflater.class);
            VB t = (VB) inflate.invoke(null, LayoutInflater.from(context));
            binding = t;
            return binding.getRoot();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
