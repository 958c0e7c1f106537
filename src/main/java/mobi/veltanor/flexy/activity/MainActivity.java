/*
 * Runs the ethanol-versus-gasoline comparison screen: prices are typed on an on-screen digit pad,
 * and calculate compares them using the selected car's fuel relation to show which fuel saves
 * money per liter and per tank. Touching a price field goes through touchEditText, which resets
 * that field, makes it the target of add and shows a hint based on the other price. add calls
 * calculate once three digits are in, and showResults records the outcome and swaps the hint for
 * the result panel. bestOption, editText, message and both prices are the state these methods
 * share.
 */
package mobi.veltanor.flexy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import java.text.NumberFormat;
import java.util.List;

import mobi.veltanor.flexy.CurrencyTextWatcher;
import mobi.veltanor.flexy.R;
import mobi.veltanor.flexy.adapter.CarSpinnerAdapter;
import mobi.veltanor.flexy.analytics.AnalyticsManager;
import mobi.veltanor.flexy.db.RemoteDbManager;
import mobi.veltanor.flexy.model.Car;
import mobi.veltanor.flexy.model.FuelCalculation;
import mobi.veltanor.flexy.util.PreferencesManager;
import mobi.veltanor.flexy.util.Utils;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Used by both routes into CarsActivity (menu and spinner) and checked again in
     * onActivityResult.
     */
    private static final int CARS_REQUEST = 1;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static String TOUCHED = "TOUCHED";
    private static String MESSAGE = "MESSAGE";
    private static String DIGITS = "DIGITS";

    /**
     * Replaced in onCreate by the symbol of the currency from Utils.
     */
    private String currency_symbol = "$";
    /**
     * bestOption holds one of these. ETHANOL and GAS also pick the active input field and its
     * color scheme. ANY means no winner and neutral colors.
     */
    private static final int OPTION_ANY = 0;
    private static final int OPTION_ETHANOL = 1;
    private static final int OPTION_GAS = 2;

    @Bind(R.id.statusbar_bg)
    View vStatusBarBg;
    @Bind(R.id.appbar)
    View vAppBarLayout;

    @Bind(R.id.editEtanol)
    EditText editEtanol;

    @Bind(R.id.editGasolina)
    EditText editGasolina;

    @Bind(R.id.results_layout)
    View resultsLayout;

    @Bind(R.id.etanolLayout)
    LinearLayout mEthanolLayout;

    @Bind(R.id.gasolinaLayout)
    LinearLayout mGasLayout;

    @Bind(R.id.mainText)
    TextView mainText;

    @Bind(R.id.toolbar)
    Toolbar vToolbar;

    @Bind(R.id.textView0)
    TextView vTextView0;

    @Bind(R.id.textView1)
    TextView vTextView1;

    @Bind(R.id.textView2)
    TextView vTextView2;

    @Bind(R.id.textView3)
    TextView vTextView3;

    @Bind(R.id.textView4)
    TextView vTextView4;

    @Bind(R.id.textView5)
    TextView vTextView5;

    @Bind(R.id.textView6)
    TextView vTextView6;

    @Bind(R.id.textView7)
    TextView vTextView7;

    @Bind(R.id.textView8)
    TextView vTextView8;

    @Bind(R.id.textView9)
    TextView vTextView9;

    @Bind(R.id.clear)
    TextView vClearButton;

    @Bind(R.id.calculate)
    TextView vCalculateButton;

    @Bind(R.id.keyboard_button)
    FloatingActionButton vKeyboardFab;

    @Bind(R.id.keyboard)
    View vKeyboard;

    @Bind(R.id.car_selector)
    Spinner vCarSpinner;

    @Bind(R.id.main_result_text)
    TextView vMainResultTv;

    @Bind(R.id.economy_liter)
    TextView vEconomyLiterTv;

    @Bind(R.id.economy_tank)
    TextView vEconomyTankTv;

    @Bind(R.id.currency_label_eta)
    TextView vCurrencyEtaTv;

    @Bind(R.id.currency_label_gas)
    TextView vCurrencyGasTv;

    private Vibrator mKeyVibrator;
    private Animation mSlideInAnimation;
    private Animation mSlideOutAnimation;
    private PreferencesManager mPreferencesManager;
    private CarSpinnerAdapter mCarSpinnerAdapter;
    private int bestOption = OPTION_ETHANOL;
    private String message;
    /**
     * The field that add appends digits to, switched by touchEditText, showResults and onCreate.
     */
    private EditText editText;
    /**
     * Counts digits typed since the active field was last reset. add stops appending at 3.
     */
    private int mDigitsCount = 0;
    /**
     * The spinner shows car list index i at position i + 1, so the default of 1 is the first car.
     */
    private int mSelectedCarSpinnerPosition = 1;
    /**
     * A blank Car used until the spinner reports its first selection.
     */
    private Car mSelectedCar = new Car();
    /**
     * Parsed prices, where 0 means that field is still to be entered. touchEditText uses the other
     * field's value to build its hint.
     */
    private double mEtaPrice = 0.0d;
    private double mGasPrice = 0.0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        currency_symbol = Utils.getCurrency().getSymbol();
        vCurrencyEtaTv.setText(currency_symbol);
        vCurrencyGasTv.setText(currency_symbol);

        mPreferencesManager = PreferencesManager.getInstance(this);
        // Loads every Car row through ActiveAndroid; the same query is rerun in onActivityResult.
        List<Car> cars = new Select().from(Car.class).execute();
        mCarSpinnerAdapter = new CarSpinnerAdapter(this, R.layout.spinner_car_row, cars);
        vCarSpinner.setAdapter(mCarSpinnerAdapter);
        long defaultCarId = mPreferencesManager.getSelectedCarId();
        // Maps list index i to spinner position i + 1. If no id matches the saved one, the
        // position stays 1, and if several match, the last one wins.
        for (int i = 0; i < cars.size(); i++) {
            if (cars.get(i).getId() == defaultCarId) {
                mSelectedCarSpinnerPosition = i + 1;
            }
        }
        vCarSpinner.setSelection(mSelectedCarSpinnerPosition);
        vCarSpinner.setOnItemSelectedListener(this);

        setSupportActionBar(vToolbar);

        mKeyVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        setupAnimations();

        vKeyboardFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFields(null);
                showKeyboard();
            }
        });

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vStatusBarBg.getLayoutParams();
        // Sizes the colored strip to the system status bar height so paintTextViews can tint it
        // along with the app bar.
        params.height = Utils.getStatusBarHeight(this);
        vStatusBarBg.setLayoutParams(params);

        // increment open count
        mPreferencesManager.incrementOpensCount();

        addTextViewListeners();

        // set the initial text
        editEtanol.setText("0,00");
        editGasolina.setText("0,00");

        // After a recreation, the saved winner, hint text and digit count replace the defaults, so
        // the same field is active again.
        if (savedInstanceState != null) {
            bestOption = savedInstanceState.getInt(TOUCHED);
            message = savedInstanceState.getString(MESSAGE);
            mDigitsCount = savedInstanceState.getInt(DIGITS);
        } else {
            message = getString(R.string.msg_preco_etanol);
        }

        switch (bestOption) {
            case OPTION_ETHANOL:
                editText = editEtanol;
                paintTextViews(editText);
                break;
            case OPTION_GAS:
                editText = editGasolina;
                paintTextViews(editText);
                break;
            // OPTION_ANY still needs an input target, so ethanol receives digits while the colors
            // stay neutral.
            default:
                editText = editEtanol;
                paintTextViews(null);
                break;
        }

        mainText.setText(message);
        // TYPE_NULL plus hiding the soft input keeps the system keyboard away, so the fields only
        // change through add and touchEditText.
        editEtanol.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editEtanol.getWindowToken(), 0);
        editGasolina.setInputType(InputType.TYPE_NULL);
        imm.hideSoftInputFromWindow(editGasolina.getWindowToken(), 0);

        // The listener runs for every motion event of a touch, not just the press. Returning true
        // consumes each one, so the field never places its own cursor or opens the system
        // keyboard.
        editEtanol.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchEditText(editEtanol);
                return true;
            }
        });

        editGasolina.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchEditText(editGasolina);
                return true;
            }
        });

        // Both watchers are attached after the "0,00" texts set above.
        editEtanol.addTextChangedListener(new CurrencyTextWatcher(editEtanol));
        editGasolina.addTextChangedListener(new CurrencyTextWatcher(editGasolina));

        editText.requestFocus();

        // Touching anywhere on a price row selects that field, the same as touching the field
        // itself.
        mEthanolLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchEditText(editEtanol);
                return true;
            }
        });

        mGasLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchEditText(editGasolina);
                return true;
            }
        });
    }

    private void setupAnimations() {
        mSlideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        // A curve that starts fast and settles, so the keypad eases into place.
        mSlideInAnimation.setInterpolator(
                PathInterpolatorCompat.create(0.0f, 0.0f, 0.2f, 1.0f));
        mSlideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Making the keypad visible when the slide-in starts means showKeyboard's
                // visibility check blocks a second slide-in while this one plays.
                vKeyboardFab.hide();
                vKeyboard.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mSlideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        mSlideOutAnimation.setInterpolator(
                PathInterpolatorCompat.create(0.4f, 0.0f, 1.0f, 1.0f));
        mSlideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The keypad is only set GONE once the slide-out ends, so it stays visible while
                // it animates away, and the FAB returns to reopen it.
                vKeyboardFab.show();
                vKeyboard.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // save selected editText
        outState.putInt(TOUCHED, bestOption);
        // save the last message
        outState.putString(MESSAGE, message);
        // save the digit count
        outState.putInt(DIGITS, mDigitsCount);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts fresh entry in ed. It zeroes that field's price and digit count, and sets message to
     * either a prompt or the break-even price from the other fuel. It then recolors, resets the
     * text, shows the keypad and hides any result.
     */
    protected void touchEditText(EditText ed) {
        editText = ed;
        mDigitsCount = 0;
        NumberFormat nf = NumberFormat.getCurrencyInstance();

        if (ed == editEtanol) {
            mEtaPrice = 0.0d;

            // Break-even ethanol price is gas price times the fuel relation. For example, gas 5.00
            // with relation 0.70 gives 3.50, above which gasoline wins.
            if (mGasPrice > 0) {
                message = getString(R.string.msg_eta_max,
                        nf.format(mGasPrice * mSelectedCar.getFuelRelation()));
                AnalyticsManager.getInstance().calculatedFuelPartial(this, R.string.gasolina,
                        mGasPrice, mSelectedCar);
            } else {
                message = getString(R.string.msg_preco_etanol);
            }
            bestOption = OPTION_ETHANOL;
        } else if (ed == editGasolina) {
            mGasPrice = 0.0d;

            if (mEtaPrice > 0) {
                // The inverse bound is ethanol price divided by the relation. For example, ethanol
                // 3.50 over 0.70 gives a top gasoline price of 5.00.
                message = getString(R.string.msg_gas_max,
                        nf.format(mEtaPrice / mSelectedCar.getFuelRelation()));
                AnalyticsManager.getInstance().calculatedFuelPartial(this, R.string.etanol,
                        mEtaPrice, mSelectedCar);
            } else {
                message = getString(R.string.msg_preco_gasolina);
            }
            bestOption = OPTION_GAS;
        }

        paintTextViews(editText);
        editText.requestFocus();
        // Reset after paintTextViews and requestFocus, so the active field ends up showing "0,00"
        // with no digits counted.
        editText.setText("0,00");
        showKeyboard();
        hideResults();
        mainText.setText(message);
    }

    @OnClick(R.id.calculate)
    public void calculate() {
        double diff = 0d;

        try {
            // The fields use a comma as the decimal mark, so it is swapped for a dot before
            // parsing. "0,00" parses to 0.
            mEtaPrice = Double.valueOf(editEtanol.getText().
                    toString().replace(",", "."));
            mGasPrice = Double.valueOf(
                    editGasolina.getText().toString().replace(",", "."));

            // A missing price sends entry back to that field, ethanol first, instead of comparing.
            if (mEtaPrice == 0) {
                editEtanol.requestFocus();
                touchEditText(editEtanol);
            } else if (mGasPrice == 0) {
                editGasolina.requestFocus();
                touchEditText(editGasolina);
            } else {
                // diff is the ethanol break-even price minus the actual ethanol price. With gas
                // 5.00, relation 0.70 and ethanol 3.00, diff is 0.50, so ethanol wins by 0.50.
                // With ethanol 4.00, diff is -0.50, so gas wins and setupForGas gets 0.50.
                diff = (mGasPrice * mSelectedCar.getFuelRelation()) -
                        mEtaPrice;
                int best = OPTION_ANY;

                if (diff > 0) {
                    double percent = (diff / mEtaPrice) * 100.0;
                    if (percent > 0) {
                        best = OPTION_ETHANOL;
                    }
                } else if (diff < 0) {
                    double percent = (-diff / mGasPrice) * 100.0;
                    if (percent > 0) {
                        best = OPTION_GAS;
                    }
                }

                // best stays OPTION_ANY when diff is exactly 0.
                switch (best) {
                    case OPTION_ETHANOL:
                        setupForEtanol(diff);
                        break;
                    case OPTION_GAS:
                        setupForGas(-diff);
                        break;
                    default:
                        setupForAny();
                        break;
                }
                mainText.setText(message);
            }
        } catch (NumberFormatException nfe) {
            // touchEditText writes its own prompt to mainText first, and the invalid-price text
            // then replaces it on screen, while the message field keeps the prompt.
            touchEditText(editEtanol);
            mainText.setText(getString(R.string.msg_preco_invalido));
        }
    }

    private void hideKeyboard() {
        // Only a visible keypad is slid out; a hidden one stays as is.
        if (vKeyboard.getVisibility() == View.VISIBLE) {
            vKeyboard.startAnimation(mSlideOutAnimation);
        }
    }

    private void showKeyboard() {
        if (vKeyboard.getVisibility() != View.VISIBLE) {
            vKeyboard.startAnimation(mSlideInAnimation);
        }
    }

    private void setupForAny() {
        bestOption = OPTION_ANY;
        showResults(R.string.msg_precos_iguais, 0.00d);
    }

    private void setupForEtanol(double econ_lit) {
        // Rounds to two decimals, but dividing by a float gives a float result. For example, 0.456
        // becomes 46 / 100f, which is 0.46f widened to double.
        double econ_lit_2dc = Math.round(100.0 * econ_lit) / 100.00f;
        bestOption = OPTION_ETHANOL;
        showResults(R.string.etanol, econ_lit_2dc);
    }

    private void setupForGas(double econ_lit) {
        double econ_lit_2dc = Math.round(100.0 * econ_lit) / 100.00f;
        bestOption = OPTION_GAS;
        showResults(R.string.gasolina, econ_lit_2dc);
    }

    private void hideResults() {
        resultsLayout.setVisibility(View.GONE);
        mainText.setVisibility(View.VISIBLE);
    }

    /**
     * Analytics and the remote save run on every call, including ties, before the display is
     * chosen.
     */
    private void showResults(int winnerResId, double econLiter) {
        String winner = getString(winnerResId);
        AnalyticsManager.getInstance().calculateFuel(this, winnerResId, econLiter,
                mEtaPrice, mGasPrice, mSelectedCar);
        RemoteDbManager.saveFuelCalculation(
                new FuelCalculation(mEtaPrice, mGasPrice, econLiter, mSelectedCar));

        // A winner whose rounded saving is 0, such as diff 0.004 rounding to 0.00, is shown as
        // equal prices, and bestOption is reset to ANY.
        if (bestOption != OPTION_ANY && econLiter != 0) {
            vMainResultTv.setText(getString(R.string.use_x_economy_of, winner));
            vEconomyLiterTv.setText(getString(R.string.x_per_liter,
                    NumberFormat.getCurrencyInstance().format(econLiter)));
            // The tank figure is tank size times the per-liter saving. For example, 50 times 0.50
            // gives 25.00.
            vEconomyTankTv.setText(getString(R.string.x_per_tank,
                    NumberFormat.getCurrencyInstance().format(mSelectedCar.getTankSize() * econLiter),
                    mSelectedCar.getTankSize()));

            vEconomyLiterTv.setVisibility(View.VISIBLE);
            vEconomyTankTv.setVisibility(View.VISIBLE);
        } else {
            bestOption = OPTION_ANY;
            vMainResultTv.setText(R.string.msg_precos_iguais);
            vEconomyLiterTv.setVisibility(View.INVISIBLE);
            vEconomyTankTv.setVisibility(View.INVISIBLE);
        }

        // The winning fuel becomes the active input, so the next digits typed on the pad go to
        // that field.
        switch (bestOption) {
            case OPTION_ANY:
                paintTextViews(null);
                break;
            case OPTION_ETHANOL:
                editText = editEtanol;
                paintTextViews(editText);
                editText.requestFocus();
                break;
            case OPTION_GAS:
                editText = editGasolina;
                paintTextViews(editText);
                editText.requestFocus();
                break;
        }

        mainText.setVisibility(View.GONE);
        resultsLayout.setVisibility(View.VISIBLE);
        // The keypad slides out, and its end listener brings back the FAB that reopens entry.
        hideKeyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_settings:
                Intent carsActivityIntent = new Intent(this, CarsActivity.class);
                // Here CarsActivity is opened without the new-car extra, unlike the spinner route.
                startActivityForResult(carsActivityIntent, CARS_REQUEST);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Zeroing both prices before touchEditText means its hint is the plain ethanol prompt, not a
     * break-even price.
     */
    public void clearFields(View v) {
        editEtanol.setText("0,00");
        editGasolina.setText("0,00");
        mEtaPrice = 0.0d;
        mGasPrice = 0.0d;
        touchEditText(editEtanol);
    }

    /**
     * Recolors the screen for the active field. null gives blue digits and grey bars with no row
     * highlighted, ethanol gives green and highlights its row, and gasoline gives red and
     * highlights its row.
     */
    public void paintTextViews(EditText editText) {
        int TextView_color = ContextCompat.getColor(this, R.color.blue_500);
        int result_color = ContextCompat.getColor(this, R.color.grey_600);
        int ethanol_draw = R.drawable.white_transparent_bg;
        int gasolina_draw = 0;

        if (editText == null) {
            TextView_color = ContextCompat.getColor(this, R.color.blue_500);
            result_color = ContextCompat.getColor(this, R.color.grey_600);
            // A background resource of 0 removes the row's background, which is how the non-active
            // row loses its highlight.
            ethanol_draw = 0;
            gasolina_draw = 0;
        } else if (editText == editEtanol) {
            TextView_color = ContextCompat.getColor(this, R.color.green);
            result_color = ContextCompat.getColor(this, R.color.green);
            gasolina_draw = 0;
            ethanol_draw = R.drawable.white_transparent_bg;
        } else if (editText == editGasolina) {
            TextView_color = ContextCompat.getColor(this, R.color.red);
            result_color = ContextCompat.getColor(this, R.color.red);
            gasolina_draw = R.drawable.white_transparent_bg;
            ethanol_draw = 0;
        }
        vTextView0.setTextColor(TextView_color);
        vTextView1.setTextColor(TextView_color);
        vTextView2.setTextColor(TextView_color);
        vTextView3.setTextColor(TextView_color);
        vTextView4.setTextColor(TextView_color);
        vTextView5.setTextColor(TextView_color);
        vTextView6.setTextColor(TextView_color);
        vTextView7.setTextColor(TextView_color);
        vTextView8.setTextColor(TextView_color);
        vTextView9.setTextColor(TextView_color);

        vMainResultTv.setTextColor(TextView_color);
        vEconomyLiterTv.setTextColor(TextView_color);
        vEconomyTankTv.setTextColor(TextView_color);

        vAppBarLayout.setBackgroundColor(result_color);
        vStatusBarBg.setBackgroundColor(result_color);
        mainText.setTextColor(result_color);
        mEthanolLayout.setBackgroundResource(ethanol_draw);
        mGasLayout.setBackgroundResource(gasolina_draw);

        vTextView3.invalidate();
        vTextView0.invalidate();
        vClearButton.invalidate();
        vCalculateButton.invalidate();
    }

    /**
     * Digit pad views carry their digit as the view tag; this is the entry point the pad calls
     * with the pressed view.
     */
    public void add(View view) {
        add((String) view.getTag());
    }

    private void add(String digit) {
        // Once three digits are in, no more are appended.
        if (mDigitsCount < 3) {
            editText.append(digit);
            mDigitsCount++;
        }
        // Reaching three digits triggers the comparison. Every later press also lands here and
        // recalculates without appending.
        if (mDigitsCount == 3) {
            calculate();
        }
    }

    public void addTextViewListeners() {
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Vibrates only on the press, not on the move or release events.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mKeyVibrator.vibrate(30);
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs.
                return false;
            }
        };
        vTextView0.setOnTouchListener(touchListener);
        vTextView1.setOnTouchListener(touchListener);
        vTextView2.setOnTouchListener(touchListener);
        vTextView3.setOnTouchListener(touchListener);
        vTextView4.setOnTouchListener(touchListener);
        vTextView5.setOnTouchListener(touchListener);
        vTextView6.setOnTouchListener(touchListener);
        vTextView7.setOnTouchListener(touchListener);
        vTextView8.setOnTouchListener(touchListener);
        vTextView9.setOnTouchListener(touchListener);
        vClearButton.setOnTouchListener(touchListener);
        vCalculateButton.setOnTouchListener(touchListener);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // A car row selects that car. Any other row reverts the spinner to the last car before
        // opening the add-car screen, so the spinner never rests on that row.
        if (mCarSpinnerAdapter.getItemViewType(position) == CarSpinnerAdapter.VIEW_TYPE_ITEM) {
            // The spinner also reports its first layout, after a recreation too; only another car
            // redoes the comparison, so the restored entry stays.
            boolean carChanged = position != mSelectedCarSpinnerPosition;
            mSelectedCarSpinnerPosition = position;
            mSelectedCar = mCarSpinnerAdapter.getItem(position);
            // The saved id is what onCreate matches against to restore the selection on the next
            // launch.
            mPreferencesManager.setSelectedCarId(mSelectedCar.getId());
            if (carChanged) {
                // With a price still at 0, calculate sends entry back to that field instead of
                // showing a result.
                calculate();
            }
        } else {
            vCarSpinner.setSelection(mSelectedCarSpinnerPosition);
            Intent carsActivityIntent = new Intent(this, CarsActivity.class);
            carsActivityIntent.putExtra(CarsActivity.EXTRA_NEW_CAR, true);
            startActivityForResult(carsActivityIntent, CARS_REQUEST);
            AnalyticsManager.getInstance().addCar("car_spinner");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CARS_REQUEST) {
            if (resultCode == RESULT_OK) {
                // The list is reloaded only when CarsActivity reports RESULT_OK; the stored
                // spinner position is kept.
                mCarSpinnerAdapter
                        .updateCarsList(new Select().from(Car.class).execute());
                mCarSpinnerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While results are shown with the keypad hidden, back clears the prices and restarts
        // entry. Only with the keypad visible does back leave the screen.
        if (vKeyboard.getVisibility() != View.VISIBLE) {
            clearFields(null);
            showKeyboard();
        } else {
            super.onBackPressed();
        }
    }
}
