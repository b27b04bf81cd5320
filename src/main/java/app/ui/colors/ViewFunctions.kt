package app.ui.colors

import android.view.View

// The view extensions of ViewUtilsKt in the function form some screens call them in
// (hide(view) for view.hide()).

fun hide(view: View) = view.hide()

fun show(view: View) = view.show()

fun setInvisible(view: View) = view.setInvisible()

fun setVisibilityTriState(view: View, visible: Boolean) = view.setVisibilityTriState(visible)
