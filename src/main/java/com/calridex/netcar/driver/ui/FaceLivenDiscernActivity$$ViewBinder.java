/*
 * Binds the seven view fields of FaceLivenDiscernActivity from its layout and clears them again.
 * bind looks up each required view by id in the given source, casts it to the field's type and
 * stores it on the target, then returns an unbinder that holds the target. Calling unbind on that
 * unbinder nulls the same seven fields, and a second call throws.
 */
package com.calridex.netcar.driver.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calridex.netcar.driver.R;

public class FaceLivenDiscernActivity$$ViewBinder<T extends FaceLivenDiscernActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and createUnbinder is protected so a subclass
    // binder can supply its own unbinder type.
    FaceLivenDiscernActivity$$ViewBinder.FaceLivenDiscernUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the inflated
    // layout, so every id listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.liveness_face_round, "field 'livenessFaceRound'");
    target.livenessFaceRound = finder.castView(view, R.id.liveness_face_round, "field 'livenessFaceRound'");
    view = finder.findRequiredView(source, R.id.liveness_top_tips, "field 'livenessTopTips'");
    target.livenessTopTips = finder.castView(view, R.id.liveness_top_tips, "field 'livenessTopTips'");
    view = finder.findRequiredView(source, R.id.liveness_bottom_tips, "field 'livenessBottomTips'");
    target.livenessBottomTips = finder.castView(view, R.id.liveness_bottom_tips, "field 'livenessBottomTips'");
    view = finder.findRequiredView(source, R.id.liveness_surface_overlay_layout, "field 'livenessSurfaceOverlayLayout'");
    target.livenessSurfaceOverlayLayout = finder.castView(view, R.id.liveness_surface_overlay_layout, "field 'livenessSurfaceOverlayLayout'");
    view = finder.findRequiredView(source, R.id.liveness_success_image, "field 'livenessSuccessImage'");
    target.livenessSuccessImage = finder.castView(view, R.id.liveness_success_image, "field 'livenessSuccessImage'");
    view = finder.findRequiredView(source, R.id.liveness_root_layout, "field 'livenessRootLayout'");
    target.livenessRootLayout = finder.castView(view, R.id.liveness_root_layout, "field 'livenessRootLayout'");
    view = finder.findRequiredView(source, R.id.liveness_surface_layout, "field 'livenessSurfaceLayout'");
    target.livenessSurfaceLayout = finder.castView(view, R.id.liveness_surface_layout, "field 'livenessSurfaceLayout'");
    return unbinder;
  }

  protected FaceLivenDiscernActivity$$ViewBinder.FaceLivenDiscernUnbinder<T> createUnbinder(T target) {
    return new FaceLivenDiscernActivity$$ViewBinder.FaceLivenDiscernUnbinder<T>(target);
  }

  protected static class FaceLivenDiscernUnbinder<T extends FaceLivenDiscernActivity> implements Unbinder {
    private T target;

    protected FaceLivenDiscernUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the bound flag: it is nulled after release, so a repeated
      // unbind throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * Must list the same fields bind assigns; a field left out here would keep its view reference
     * after unbind.
     */
    protected void releaseFields(T target) {
      target.livenessFaceRound = null;
      target.livenessTopTips = null;
      target.livenessBottomTips = null;
      target.livenessSurfaceOverlayLayout = null;
      target.livenessSuccessImage = null;
      target.livenessRootLayout = null;
      target.livenessSurfaceLayout = null;
    }
  }
}
