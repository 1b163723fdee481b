/*
 * Lets a RecyclerView.ViewHolder resolve string, color and drawable resources through its
 * itemView's context, with ContextCompat handling colors and drawables across API levels.
 */
@file:JvmName("ExtensionsKt")

package com.melrelix.common.util

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.getString(@StringRes id: Int) = (itemView.context.getString(id))

@ColorInt
fun RecyclerView.ViewHolder.getColor(@ColorRes id: Int) = (ContextCompat.getColor(itemView.context, id))

fun RecyclerView.ViewHolder.getDrawable(@DrawableRes id: Int) = (ContextCompat.getDrawable(itemView.context, id))
