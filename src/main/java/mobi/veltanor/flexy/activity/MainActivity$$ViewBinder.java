/*
 * Connects MainActivity's view fields to the inflated layout and wires its calculate button. bind
 * looks up each view by resource id in the given source, casts it to the field's declared type
 * where the field is narrower than View, and stores it on the target. unbind later clears the same
 * fields, so bind must run after the layout is set and before any field is used.
 */
package mobi.veltanor.flexy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.veltanor.flexy.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that quotes its description string when the id
   * is absent, so a layout missing any of these ids stops binding at that view. Fields declared as
   * plain View take the lookup result as is; the others go through castView, which reports the
   * same field description if the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusbar_bg, "field 'vStatusBarBg'");
    target.vStatusBarBg = view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'vAppBarLayout'");
    target.vAppBarLayout = view;
    view = finder.findRequiredView(source, R.id.editEtanol, "field 'editEtanol'");
    target.editEtanol = finder.castView(view, R.id.editEtanol, "field 'editEtanol'");
    view = finder.findRequiredView(source, R.id.editGasolina, "field 'editGasolina'");
    target.editGasolina = finder.castView(view, R.id.editGasolina, "field 'editGasolina'");
    view = finder.findRequiredView(source, R.id.results_layout, "field 'resultsLayout'");
    target.resultsLayout = view;
    view = finder.findRequiredView(source, R.id.etanolLayout, "field 'mEthanolLayout'");
    target.mEthanolLayout = finder.castView(view, R.id.etanolLayout, "field 'mEthanolLayout'");
    view = finder.findRequiredView(source, R.id.gasolinaLayout, "field 'mGasLayout'");
    target.mGasLayout = finder.castView(view, R.id.gasolinaLayout, "field 'mGasLayout'");
    view = finder.findRequiredView(source, R.id.mainText, "field 'mainText'");
    target.mainText = finder.castView(view, R.id.mainText, "field 'mainText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'vToolbar'");
    target.vToolbar = finder.castView(view, R.id.toolbar, "field 'vToolbar'");
    view = finder.findRequiredView(source, R.id.textView0, "field 'vTextView0'");
    target.vTextView0 = finder.castView(view, R.id.textView0, "field 'vTextView0'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'vTextView1'");
    target.vTextView1 = finder.castView(view, R.id.textView1, "field 'vTextView1'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'vTextView2'");
    target.vTextView2 = finder.castView(view, R.id.textView2, "field 'vTextView2'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'vTextView3'");
    target.vTextView3 = finder.castView(view, R.id.textView3, "field 'vTextView3'");
    view = finder.findRequiredView(source, R.id.textView4, "field 'vTextView4'");
    target.vTextView4 = finder.castView(view, R.id.textView4, "field 'vTextView4'");
    view = finder.findRequiredView(source, R.id.textView5, "field 'vTextView5'");
    target.vTextView5 = finder.castView(view, R.id.textView5, "field 'vTextView5'");
    view = finder.findRequiredView(source, R.id.textView6, "field 'vTextView6'");
    target.vTextView6 = finder.castView(view, R.id.textView6, "field 'vTextView6'");
    view = finder.findRequiredView(source, R.id.textView7, "field 'vTextView7'");
    target.vTextView7 = finder.castView(view, R.id.textView7, "field 'vTextView7'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'vTextView8'");
    target.vTextView8 = finder.castView(view, R.id.textView8, "field 'vTextView8'");
    view = finder.findRequiredView(source, R.id.textView9, "field 'vTextView9'");
    target.vTextView9 = finder.castView(view, R.id.textView9, "field 'vTextView9'");
    view = finder.findRequiredView(source, R.id.clear, "field 'vClearButton'");
    target.vClearButton = finder.castView(view, R.id.clear, "field 'vClearButton'");
    // This one lookup serves two bindings, which is why the description names both the field and
    // the method. The view is stored as vCalculateButton and also gets the click listener attached
    // just below.
    view = finder.findRequiredView(source, R.id.calculate, "field 'vCalculateButton' and method 'calculate'");
    target.vCalculateButton = finder.castView(view, R.id.calculate, "field 'vCalculateButton'");
    // DebouncingOnClickListener drops a click that arrives before its reset from the previous
    // click has run, so a quick double tap runs calculate once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The activity's calculate reads both price fields, so it relies on every field above
          // already being assigned.
          target.calculate();
        }
      });
    view = finder.findRequiredView(source, R.id.keyboard_button, "field 'vKeyboardFab'");
    target.vKeyboardFab = finder.castView(view, R.id.keyboard_button, "field 'vKeyboardFab'");
    // The keypad container is kept as a plain View because the activity only changes its
    // visibility and animates it.
    view = finder.findRequiredView(source, R.id.keyboard, "field 'vKeyboard'");
    target.vKeyboard = view;
    view = finder.findRequiredView(source, R.id.car_selector, "field 'vCarSpinner'");
    target.vCarSpinner = finder.castView(view, R.id.car_selector, "field 'vCarSpinner'");
    view = finder.findRequiredView(source, R.id.main_result_text, "field 'vMainResultTv'");
    target.vMainResultTv = finder.castView(view, R.id.main_result_text, "field 'vMainResultTv'");
    view = finder.findRequiredView(source, R.id.economy_liter, "field 'vEconomyLiterTv'");
    target.vEconomyLiterTv = finder.castView(view, R.id.economy_liter, "field 'vEconomyLiterTv'");
    view = finder.findRequiredView(source, R.id.economy_tank, "field 'vEconomyTankTv'");
    target.vEconomyTankTv = finder.castView(view, R.id.economy_tank, "field 'vEconomyTankTv'");
    view = finder.findRequiredView(source, R.id.currency_label_eta, "field 'vCurrencyEtaTv'");
    target.vCurrencyEtaTv = finder.castView(view, R.id.currency_label_eta, "field 'vCurrencyEtaTv'");
    view = finder.findRequiredView(source, R.id.currency_label_gas, "field 'vCurrencyGasTv'");
    target.vCurrencyGasTv = finder.castView(view, R.id.currency_label_gas, "field 'vCurrencyGasTv'");
  }

  /**
   * Sets each field assigned in bind back to null so the activity stops referencing the views. The
   * click listener placed on the calculate view is not removed here.
   */
  @Override public void unbind(T target) {
    target.vStatusBarBg = null;
    target.vAppBarLayout = null;
    target.editEtanol = null;
    target.editGasolina = null;
    target.resultsLayout = null;
    target.mEthanolLayout = null;
    target.mGasLayout = null;
    target.mainText = null;
    target.vToolbar = null;
    target.vTextView0 = null;
    target.vTextView1 = null;
    target.vTextView2 = null;
    target.vTextView3 = null;
    target.vTextView4 = null;
    target.vTextView5 = null;
    target.vTextView6 = null;
    target.vTextView7 = null;
    target.vTextView8 = null;
    target.vTextView9 = null;
    target.vClearButton = null;
    target.vCalculateButton = null;
    target.vKeyboardFab = null;
    target.vKeyboard = null;
    target.vCarSpinner = null;
    target.vMainResultTv = null;
    target.vEconomyLiterTv = null;
    target.vEconomyTankTv = null;
    target.vCurrencyEtaTv = null;
    target.vCurrencyGasTv = null;
  }
}
