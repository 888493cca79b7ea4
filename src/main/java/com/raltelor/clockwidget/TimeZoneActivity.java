/*
 * Lets the user pick time zones from a searchable list built from the country.json asset, either
 * returning one pick at once or collecting picks into four clock slots. onCreate reads the
 * DATA_POS extra into pos, then initView wires the search box, list and, for nonzero pos, the
 * slots, and initData loads the list off the main thread and hands it to the adapter through a
 * Handler. With pos 0 a tap returns the zone as JSON under RESULT_ONE; otherwise taps fill show
 * and onDoneClick returns it as JSON under RESULT_MUL.
 */
package com.raltelor.clockwidget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltelor.clockwidget.adapter.AdapterTimezone;
import com.raltelor.clockwidget.custom.LayoutClock;
import com.raltelor.clockwidget.item.ItemTimeShow;
import com.raltelor.clockwidget.timezone.ItemCountry;
import com.raltelor.clockwidget.timezone.ItemTimeZone;
import com.raltelor.clockwidget.utils.ConstMy;
import com.raltelor.clockwidget.utils.UtilsClock;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TimeZoneActivity extends BaseActivity {
    /**
     * One entry per clock slot, parallel to lc; a null entry marks a free slot that the next list
     * tap fills.
     */
    private ItemTimeShow[] show;
    private AdapterTimezone adapterTimezone;
    private EditText edt;
    private ArrayList<ItemTimeShow> arrTime;

    private View vDel;
    /**
     * Mode from the DATA_POS extra: 0 returns a single zone, 10 accepts one to four picks, and any
     * other value requires all four slots.
     */
    private int pos;
    private LayoutClock[] lc;

    private void initData() {
        show = new ItemTimeShow[4];
        arrTime = new ArrayList<>();

        // Built on the main thread during onCreate, so the callback gives arrTime to the adapter
        // on the UI thread once the loader thread posts its message.
        Handler handler = new Handler(msg -> {
            adapterTimezone.setData(arrTime);
            return true;
        });
        new Thread(() -> {
            String all = "";
            try {
                InputStream is = getAssets().open("country.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                all = new String(buffer);
            } catch (IOException ignored) {
            }
            // An IOException leaves all empty, so parsing is skipped but the message is still sent
            // and the adapter receives an empty list.
            if (!all.isEmpty()) {
                Type listType = new TypeToken<ArrayList<ItemCountry>>(){}.getType();
                ArrayList<ItemCountry> countries = new Gson().fromJson(all, listType);
                if (countries != null && countries.size() > 0) {
                    for (ItemCountry itemCountry : countries) {
                        // Each country adds one row per time zone, so a country with three zones
                        // gives three rows sharing its alpha3 code and name.
                        for (ItemTimeZone itemTimeZone : itemCountry.timezones) {
                            arrTime.add(new ItemTimeShow(itemCountry.alpha3, itemCountry.name,
                                    itemTimeZone.name, itemTimeZone.offset, itemTimeZone.shortname));
                        }
                    }
                }
            }
            handler.sendEmptyMessage(1);
        }).start();
    }

    private void initView() {
        vDel = findViewById(R.id.im_del);
        vDel.setOnClickListener(view -> edt.setText(""));

        // Nonzero pos shows the four clock slots and relabels the cancel button as Done; pos 0
        // hides the bottom bar because one tap finishes.
        if (pos != 0) {
            ((TextView) findViewById(R.id.tv_cancel)).setText(R.string.done);
            lc = new LayoutClock[4];
            final int[] clockIds = new int[]{R.id.cl_1, R.id.cl_2, R.id.cl_3, R.id.cl_4};
            for (int i = 0; i < lc.length; i++) {
                lc[i] = findViewById(clockIds[i]);
                lc[i].setRemoveClock(this::onRemove);
            }
        } else findViewById(R.id.ll_bot).setVisibility(View.GONE);

        RecyclerView rv = findViewById(R.id.rv_timezone);
        adapterTimezone = new AdapterTimezone(this::onItemClick);
        rv.setAdapter(adapterTimezone);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        edt = findViewById(R.id.edt_search);
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit passes the lower-cased query to the adapter; the clear button shows
                // only while the box has text.
                adapterTimezone.search(charSequence.toString().toLowerCase());
                if (charSequence.length() == 0) vDel.setVisibility(View.GONE);
                else vDel.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void onItemClick(ItemTimeShow iss) {
        if (pos != 0) {
            // Fills the first null slot and draws its clock, so with slots 0 and 2 filled the pick
            // goes to slot 1; with all four filled the tap does nothing.
            for (int i = 0; i < show.length; i++) {
                if (show[i] == null) {
                    show[i] = iss;
                    lc[i].setBm(UtilsClock.getBmClock(this, true, iss.alpha3, iss.offset));
                    break;
                }
            }
        } else {
            Intent mIntent = new Intent();
            mIntent.putExtra(ConstMy.RESULT_ONE, new Gson().toJson(iss));
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    private void onRemove(View v) {
        // Matches the removed view by identity against lc; lc exists here because removal
        // listeners are only set when pos is nonzero.
        for (int i = 0; i < lc.length; i++) {
            if (v == lc[i]) show[i] = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timezone);
        pos = getIntent().getIntExtra(ConstMy.DATA_POS, 0);
        initView();
        initData();
    }

    public void onDoneClick(View view) {
        if (pos == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (pos != 10) {
            // Any null slot blocks the result and shows the four-city message instead.
            boolean check = true;
            for (ItemTimeShow its : show) {
                if (its == null) {
                    check = false;
                    break;
                }
            }
            if (check) {
                Intent mIntent = new Intent();
                mIntent.putExtra(ConstMy.RESULT_MUL, new Gson().toJson(show));
                setResult(RESULT_OK, mIntent);
                finish();
            } else Toast.makeText(this, getString(R.string.four_city), Toast.LENGTH_SHORT).show();
        } else {
            // For pos 10 the non-null slots are kept in order, so slots 1 and 3 filled give a
            // two-element list; none filled shows the one-city message.
            List<ItemTimeShow> its = new ArrayList<>();
            for (ItemTimeShow itsA : show) {
                if (itsA != null) its.add(itsA);
            }
            if (its.size() == 0) {
                Toast.makeText(this, getString(R.string.one_city), Toast.LENGTH_SHORT).show();
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra(ConstMy.RESULT_MUL, new Gson().toJson(its));
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    }
}
