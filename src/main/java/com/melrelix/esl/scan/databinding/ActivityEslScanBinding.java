/*
 * Binds the scan screen layout: a FrameLayout root holding a flashlight image, a left image, a
 * camera PreviewView and a ViewfinderView, exposed as public final fields. inflate delegates to
 * inflateWithParent, which inflates, attaches to the parent if asked, and then calls bind to look
 * up every child.
 */
package com.melrelix.esl.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.king.view.viewfinderview.ViewfinderView;

import scanres.LayoutId;
import scanres.ScanViewIds;

public final class ActivityEslScanBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView ivFlashlight;
    public final ImageView ivLeft;
    public final PreviewView previewView;
    public final ViewfinderView viewfinderView;

    private ActivityEslScanBinding(FrameLayout frameLayout, ImageView imageView, ImageView imageView2, PreviewView previewView, ViewfinderView viewfinderView) {
        this.rootView = frameLayout;
        this.ivFlashlight = imageView;
        this.ivLeft = imageView2;
        this.previewView = previewView;
        this.viewfinderView = viewfinderView;
    }

    public static ActivityEslScanBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean z) {
        // Inflation never attaches by itself; attachment happens only through addView when z is
        // true, which needs a non-null parent.
        View inflate = inflater.inflate(LayoutId.activity_esl_scan, parent, false);
        if (z) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityEslScanBinding bind(@NonNull View rootView) {
        // Records the resource ID of the first view found missing, for the error message below.
        int i;
        // Lookups run in a fixed order and stop at the first miss: if ivFlashlight is present but
        // ivLeft is absent, i becomes ScanViewIds.ivLeft and the later views are never searched.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, ScanViewIds.ivFlashlight);
        if (imageView != null) {
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, ScanViewIds.ivLeft);
            if (imageView2 != null) {
                PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, ScanViewIds.previewView);
                if (previewView != null) {
                    ViewfinderView viewfinderView = (ViewfinderView) ViewBindings.findChildViewById(rootView, ScanViewIds.viewfinderView);
                    if (viewfinderView != null) {
                        // The root itself must be a FrameLayout, or this cast throws
                        // ClassCastException.
                        return new ActivityEslScanBinding((FrameLayout) rootView, imageView, imageView2, previewView, viewfinderView);
                    }
                    i = ScanViewIds.viewfinderView;
                } else {
                    i = ScanViewIds.previewView;
                }
            } else {
                i = ScanViewIds.ivLeft;
            }
        } else {
            i = ScanViewIds.ivFlashlight;
        }
        // The message names the missing view by its resource name, resolved through the root's
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityEslScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
