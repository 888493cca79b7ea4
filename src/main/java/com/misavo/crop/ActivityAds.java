package com.misavo.crop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.misavo.crop.adapter.AdapterAds;
import com.misavo.crop.until.ItemAds;
import com.misavo.crop.until.ItemAdsShow;
import com.misavo.crop.until.MyAction;
import com.misavo.crop.until.RateUntil;
import com.misavo.crop.until.ShareSave;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists promoted apps from a remote list, leaving out any whose package already has a launcher
 * activity on this device. Tapping a row passes that app's package to RateUntil.ratePkg.
 */
public class ActivityAds extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ProgressDialog dialog;
    private ArrayList<ItemAdsShow> arr;
    private AdapterAds adapterAds;


    private void initView() {
        ListView lv = findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        arr = new ArrayList<>();
        adapterAds = new AdapterAds(this, R.layout.item_ads, arr);
        lv.setAdapter(adapterAds);

        // The handler is created in initView, which runs from onCreate on the main thread. Closing
        // the dialog, adding the rows and refreshing the adapter therefore happen on the UI thread
        // once the worker posts them.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (dialog.isShowing()) dialog.cancel();
                arr.addAll((ArrayList<ItemAdsShow>) msg.obj);
                adapterAds.notifyDataSetChanged();
                return true;
            }
        });
        // The dialog must already exist here; onCreate builds it before calling initView.
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent main = new Intent(Intent.ACTION_MAIN, null);
                main.addCategory(Intent.CATEGORY_LAUNCHER);
                final List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(main, 0);
                // The system property crop.ads.url points the list at another server.
                ArrayList<ItemAds> arrTemp = MyAction.getItemAds(System.getProperty("crop.ads.url", "https://files.example/ads/data.txt?dl=0"));
                ArrayList<ItemAdsShow> arrShow = new ArrayList<>();
                // When the list comes back null the dialog still closes, on an empty list.
                if (arrTemp != null) {
                    // Kept for NativeRecView, which shows them when no ad loads.
                    new ShareSave(ActivityAds.this).putItemAds(arrTemp);
                    for (ItemAds a : arrTemp) {
                        // only show apps that are not installed yet
                        boolean isAdd = true;
                        for (ResolveInfo res : pkgAppsList) {
                            if (res.activityInfo.packageName.equals(a.getPkg())) {
                                isAdd = false;
                                break;
                            }
                        }
                        if (isAdd) {
                            Bitmap bm = MyAction.getBitmapURL(a.getImg());
                            // Entries whose image fails to load are left out.
                            if (bm != null) {
                                // Every icon becomes 100 by 100 pixels, whatever its source size.
                                bm = Bitmap.createScaledBitmap(bm, 100, 100, true);
                                arrShow.add(new ItemAdsShow(a, bm));
                            }

                        }
                    }
                }
                handler.obtainMessage(1, arrShow).sendToTarget();


            }
        }).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        initView();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemAdsShow i = arr.get(position);
        RateUntil.ratePkg(this, i.getPkg());
    }
}
