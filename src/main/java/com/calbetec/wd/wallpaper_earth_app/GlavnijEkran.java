/*
 * Sets up a full-screen portrait wallpaper pager whose pages come from image files copied out of
 * the "Oboi" assets into an external cache folder. Page order, favourite numbers and the starting
 * page total are kept in private files, with each number stored as one character. onCreate copies
 * the assets on first run, and onResume loads those files back into the static lists the pager
 * reads. Callbacks from the page fragments, dialogs and favourites screen arrive as integer codes;
 * they change the page count, delete files and rewrite the order files, or start a timed slide
 * show. A shake, sensed by the accelerometer, reshuffles the page order.
 */
package com.calbetec.wd.wallpaper_earth_app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the listener for three callback interfaces named by the fragment, dialog and favourites
 * classes, plus the accelerometer; most callbacks pick their action by comparing one int argument
 * against fixed codes or page positions.
 */
public class GlavnijEkran extends AppCompatActivity implements FragmentKartinki.signalFragmentaKartinki, DialogIzbrannogo.SignalIzDialogaIzbrannogo, Izbrannoe.IntrfSignalIzbrannogo, Dialog.SignalIzDialoga ,SensorEventListener{

    ViewPager listovshik;
    PagerAdapter pagerAdapter;
    static String nazvanieKartinki = "WallpaperEarth";
    /**
     * Shared as statics: the pager's page total read by getCount, the page in focus, the
     * slide-show step counter, and the starting number of pictures loaded from
     * FAJLRAZMERAMASSIVAPOKAZA.
     */
    static int kolichestvo_stranic_listovshika, stranicaFragmentaVFocuse,  slideShow, StartovijRazmerMassivaPokaza;
    /**
     * One file number per pager page, in display order; it is rebuilt on shake and saved to
     * FAJLSTRANIC as one character per number.
     */
    static ArrayList<Integer> nomeraFajlovCache = new ArrayList<>();
    int indexMassivaPokaza, znachenieMassivaFajlov,indexMassivaPokazaIzbrannogo, znachenieMassivaFajlovIzbrannogo, shetchikDliaResume, znachenieStartovogoMassivaPokaza;
    boolean vcachechtotoest, vizbrannomchtotoest;
    /**
     * Static flags shared with the other screens: whether favourites or a dialog is open, whether
     * the shown list must be rebuilt, whether a slide show is running, and whether an ad may be
     * requested.
     */
    static boolean vIzbrannom = false, vDialoge = false, nomerStrNulbAks, peresobratbspisok, slideShowVDejstvii, zaprosPotokaReklami = true;
    private SensorManager senSensorManager;
    private Sensor senAccelerometer;
    /**
     * Starts at 0, so the first accelerometer reading gives a diffTime of the whole clock value
     * and a speed far below the threshold.
     */
    private long lastUpdate;
    private float last_x;
    /**
     * Compared with the change in x per millisecond multiplied by 10000.
     */
    private static final int SHAKE_THRESHOLD = 600 ;
    boolean vklychenieAks = false;
    String papkaVCache = "Oboi",
            papkaVFajlah = "IzbrannieOboi";
    static String putbkcachu, putbkfajlam, putbkpervomufajlu;
    /**
     * Names of private app files; each number is written with Writer.write(int), so it becomes a
     * single character and is read back one character at a time.
     */
    final String FAJLSTRANIC = "znachenia_stranic_iz_fajlov", FAJLSTRANICIZBRANNOGO = "znachenija_stranic_fajlov_izbrannogo",
            FAJLRAZMERAMASSIVAPOKAZA = "razmer_massiva_pokaza", FAJLJHIVIHOBOEV = "info_jhivih_oboev";
    Handler hDliaSS;
     Thread potokCikla, potokReklami;
    String chtenieJhivihOboev;
    static final String LOG_TAG = "LogDliaFajlov";
    int counter = 0;
    static int razmerEkranaWidth, razmerEkranaHeight;
    Izbrannoe izbr = new Izbrannoe();
    /**
     * Stays false while a shake-driven rebuild runs, so readings that arrive during it cannot
     * start a second one.
     */
    boolean peresborkaMassiva = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glavnij_ekran);
        //фиксируем портретную ориентацию экрана:
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        // The second request overrides the first, which leaves the screen locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        hDliaSS = new Handler();

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        DisplayMetrics outMetrics = new DisplayMetrics ();
        Display display = getWindowManager().getDefaultDisplay();
        // Real metrics include the areas of the system bars, matching the immersive full-screen
        // mode set in hideSystemUI; they are kept in static fields so they can be read without an
        // instance.
        display.getRealMetrics(outMetrics);
        razmerEkranaWidth = outMetrics.widthPixels;
        razmerEkranaHeight = outMetrics.heightPixels;

        File dirIzbrannogo = getExternalFilesDir(papkaVFajlah);
        putbkfajlam = dirIzbrannogo.getPath();

        // The cache subfolder is created on first use; its path is kept statically so copyAssets
        // and other code can build file paths inside it.
        File dir = new File(getExternalCacheDir(), papkaVCache);
        if (!dir.exists()) {
            dir.mkdir();
        }
        putbkcachu = dir.getPath();

        putbkpervomufajlu = getFilesDir().getPath();

        File[] sizeMassFileOboi = dir.listFiles();
        File[] sizeMassFileOboiIzbrannogo = dirIzbrannogo.listFiles();
        vizbrannomchtotoest = sizeMassFileOboiIzbrannogo.length > 0;

        // A non-empty cache folder means the assets were copied on an earlier run, so its file
        // count is the page count. Otherwise copyAssets copies them and writes the order,
        // favourites and size files that onResume reads next.
        if (sizeMassFileOboi.length > 0) {
            vcachechtotoest = true;
            kolichestvo_stranic_listovshika = sizeMassFileOboi.length;
        } else {
            vcachechtotoest = false;
            copyAssets();
        }

        senSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        senAccelerometer = senSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Shake detection starts here; onPause turns it off and onResume turns it back on unless
        // favourites or a dialog is open.
        senSensorManager.registerListener(this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        listovshik = findViewById(R.id.pager);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        listovshik.setAdapter(pagerAdapter);

        listovshik.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 turns shake detection off and any later page turns it on. vklychenieAks
                // keeps a swipe between two non-zero pages from registering the listener again.
                stranicaFragmentaVFocuse = position;
                // Each page change resets the fragment's count of favourite taps made in a row.
                FragmentKartinki.shetchikNajhatijIzbrannogoPodriad = 0;
                if (stranicaFragmentaVFocuse == 0) {
                    senSensorManager.unregisterListener(GlavnijEkran.this);
                    vklychenieAks = false;
                }
                if (stranicaFragmentaVFocuse > 0 && vklychenieAks == false) {
                    senSensorManager.registerListener(GlavnijEkran.this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                    vklychenieAks = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only the fragment in view is resumed; pages that leave the view have their fragments
     * destroyed and their state kept.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns the object's index in the page-order list, or POSITION_NONE, which makes the
            // pager drop that page and build it again on the next notifyDataSetChanged.
            int index = nomeraFajlovCache.indexOf(object);

            if (index == -1)
                return POSITION_NONE;
            else
                return index;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return super.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A new fragment is made for a position each time the pager needs one; the fragment
            // gets only the position number.
            return FragmentKartinki.newInstance(position);
        }

        @Override
        public int getCount() {
            // The pager's size comes straight from the static count, so any change to that count
            // must be followed by notifyDataSetChanged.
            return kolichestvo_stranic_listovshika;
        }
    }

    @Override
    public void metodSignalaFragmentaKartinki(int pozicijaFragmentaNaElKotorogoNajat) {

        if (pozicijaFragmentaNaElKotorogoNajat == StartovijRazmerMassivaPokaza) {
            senSensorManager.unregisterListener(this);
        }

        if (pozicijaFragmentaNaElKotorogoNajat == StartovijRazmerMassivaPokaza + 1) {
            senSensorManager.unregisterListener(GlavnijEkran.this);
            nomerStrNulbAks = true;
        }

        // Blocks ad requests for 60 seconds on a background thread, then allows them again; an
        // interrupt leaves the flag false.
        if (pozicijaFragmentaNaElKotorogoNajat == StartovijRazmerMassivaPokaza + 2) {
            potokReklami = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        zaprosPotokaReklami = false;
                        TimeUnit.SECONDS.sleep(60);
                        zaprosPotokaReklami = true;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            potokReklami.start();
        }

        // Removal path: move to the previous page, shrink the count by one and refresh the pager,
        // then save the order and favourites files and delete the file at the fragment's stored
        // path. For example, with 10 pages and focus on page 4, a signal of 3 shows page 3 and
        // leaves 9 pages.
        if (pozicijaFragmentaNaElKotorogoNajat == stranicaFragmentaVFocuse - 1) {
            listovshik.setCurrentItem(pozicijaFragmentaNaElKotorogoNajat);
            // The count is lowered between startUpdate and finishUpdate so that
            // notifyDataSetChanged sees the new total.
            pagerAdapter.startUpdate(listovshik);
            kolichestvo_stranic_listovshika--;
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter.finishUpdate(listovshik);

            try {
                BufferedWriter fileStr = new BufferedWriter(
                        new OutputStreamWriter(openFileOutput(FAJLSTRANIC,
                                MODE_PRIVATE)));
                // Each number goes out as one character, the same format that onResume decodes
                // with read().
                for (int index = 0; index != nomeraFajlovCache.size(); index++) {
                    int s = nomeraFajlovCache.get(index);
                    fileStr.write(s);
                }
                fileStr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Runs as a separate process that is not waited on. An IOException here means only
            // that the process could not be started, not that the delete failed.
            String comanda = "rm -r " + FragmentKartinki.putbUdalenijaFajla;
            Runtime run = Runtime.getRuntime();

            try {
                run.exec(comanda);

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                BufferedWriter str = new BufferedWriter(
                        new OutputStreamWriter(openFileOutput(FAJLSTRANICIZBRANNOGO,
                                MODE_PRIVATE)));
                // Rewrites the favourites file from the fragment's static list in the same
                // one-character-per-number form.
                for (int index = 0; index != FragmentKartinki.massivIzbrannogo.size(); index++) {
                    int s = FragmentKartinki.massivIzbrannogo.get(index);
                    str.write(s);
                }
                str.close();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    public void metodSignalDialogaIzbranoogo(int klikZaIzbrannoe) {
        pagerAdapter.startUpdate(listovshik);
        kolichestvo_stranic_listovshika++;
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter.finishUpdate(listovshik);
        try {
            BufferedWriter fileStr = new BufferedWriter(
                    new OutputStreamWriter(openFileOutput(FAJLSTRANIC, MODE_PRIVATE)));
            for (int index = 0; index != nomeraFajlovCache.size(); index++) {
                int s = nomeraFajlovCache.get(index);
                fileStr.write(s);
            }
            fileStr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String comanda = "rm -r " + Izbrannoe.putbUdalenijaFajlaIzbrannogo;
        Runtime run = Runtime.getRuntime();
        try {
            run.exec(comanda);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FragmentKartinki.massivIzbrannogo.remove(Izbrannoe.idKartinkiLongClick);
        try {
            BufferedWriter str = new BufferedWriter(
                    new OutputStreamWriter(openFileOutput(FAJLSTRANICIZBRANNOGO, MODE_PRIVATE)));
            for (int index = 0; index != FragmentKartinki.massivIzbrannogo.size(); index++) {
                int s = FragmentKartinki.massivIzbrannogo.get(index);
                str.write(s);
            }
            str.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Raised before the rebuild call so the favourites screen can see that its list must be
        // built again.
        peresobratbspisok = true;
        izbr.PeresobratbAdapter();
    }

    @Override
    public void metodSignalaIzDialoga(int pozicujaFragmeta) {
        if (pozicujaFragmeta == StartovijRazmerMassivaPokaza) {
            senSensorManager.registerListener(GlavnijEkran.this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (pozicujaFragmeta == 1) {
            BufferedWriter fileStr = null;
            try {
                fileStr = new BufferedWriter(
                        new OutputStreamWriter(openFileOutput(FAJLJHIVIHOBOEV, MODE_PRIVATE)));
                fileStr.write(Dialog.infoJO);
                fileStr.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (pozicujaFragmeta == 2) {

            try {
                BufferedReader fStream = new BufferedReader(
                        new InputStreamReader(openFileInput(FAJLJHIVIHOBOEV)));
                // Every line overwrites Dialog.infoJO, so the last line of the file is what
                // remains; an empty file leaves the old value in place.
                while ((chtenieJhivihOboev = fStream.readLine()) != null) {
                    Dialog.infoJO = chtenieJhivihOboev;
                }
                fStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (pozicujaFragmeta == 3) {
            // Shaking is turned off while the show runs so that a reshuffle cannot reorder pages
            // under the timer.
            slideShowVDejstvii = true;
            senSensorManager.unregisterListener(this);
            LinearLayout llListovshik = findViewById(R.id.listovshik);

            potokCikla = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // The counter starts at the focused page and counts one posted step per 3
                        // seconds until it reaches the last page. For example, with 6 pages and
                        // focus on page 2, three steps are posted: to 3, 4 and 5.
                        slideShow = stranicaFragmentaVFocuse;
                        while (slideShow != kolichestvo_stranic_listovshika - 1) {
                            TimeUnit.SECONDS.sleep(3);
                            // Posting through hDliaSS moves the pager on the main thread, since a
                            // view cannot be changed from this background thread.
                            hDliaSS.post(slideShowR);
                            slideShow++;
                        }
                        // Only a show that ran to the end turns the shake sensor back on here; a
                        // tap does it itself, and after onPause it stays off until onResume.
                        senSensorManager.registerListener(GlavnijEkran.this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Once the loop ends or is interrupted, the touch listener is removed.
                    llListovshik.setOnTouchListener(null);
                    slideShowVDejstvii = false;
                }
            });

            potokCikla.start();

            // The first touch-down stops the show by interrupting the sleeping thread. Returning
            // false lets the touch still reach the views underneath.
            llListovshik.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        slideShowVDejstvii = false;
                        potokCikla.interrupt();
                        llListovshik.setOnTouchListener(null);
                        senSensorManager.registerListener(GlavnijEkran.this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Moves one page past the focused page with a smooth scroll. Because it is based on the
     * current focus rather than the counter, a page the user swiped to during the show is taken
     * into account.
     */
    Runnable slideShowR = new Runnable() {
        @Override
        public void run() {
            listovshik.setCurrentItem(stranicaFragmentaVFocuse + 1, true);
        }
    };

    @Override
    public void signalIzbrannogo(boolean vyhodIzIzbrannogo) {
        // Shake detection comes back only when leaving the favourites screen; any other value
        // changes nothing.
        if (vyhodIzIzbrannogo) {
            senSensorManager.registerListener(this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        Sensor mySensor = event.sensor;
        if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            long curTime = System.currentTimeMillis();
            // Readings are handled at most once per 100 ms, and the rest are ignored without
            // updating last_x.
            if ((curTime - lastUpdate) > 100) {
                long diffTime = (curTime - lastUpdate);
                lastUpdate = curTime;
                // x changing by 8 over 120 ms gives 8 / 120 * 10000 ≈ 667, which is above 600 and
                // starts a reshuffle; the same change over 200 ms gives 400 and does not.
                float speed = Math.abs(x - last_x) / diffTime * 10000;
                if (speed > SHAKE_THRESHOLD && peresborkaMassiva) {
                    peresborkaMassiva = false;
                    PeresborkaMassivaPokaza();
                }
                last_x = x;
            }
        }
    }

    /**
     * Builds a random order of the picture numbers, takes out the numbers listed as favourites,
     * puts picture 0 first, refreshes the pager and saves the order.
     */
    private void PeresborkaMassivaPokaza() {
        nomeraFajlovCache.clear();
        int count = 0, index = 0;
        Integer nomerKartinki = 0;
        Random rand = new Random();
        int zaprosNomeraFajla;
        // count goes down on a repeat and then up again, so it grows only when a new number is
        // added. The loop ends once all StartovijRazmerMassivaPokaza numbers from 0 upward appear
        // exactly once.
        while (count < StartovijRazmerMassivaPokaza) {

            zaprosNomeraFajla = rand.nextInt(StartovijRazmerMassivaPokaza);
            if (!nomeraFajlovCache.contains(zaprosNomeraFajla)) {
                nomeraFajlovCache.add(index, zaprosNomeraFajla);
                index++;
            } else
                count--;
            count++;
        }

        for (int index1 = 0; index1 < FragmentKartinki.massivIzbrannogo.size(); index1++) {

            nomeraFajlovCache.remove(FragmentKartinki.massivIzbrannogo.get(index1));
        }

        // Swaps 0 to the front. For example, [3, 0, 2, 1] finds 0 at index 1, copies 3 there to
        // give [3, 3, 2, 1], then sets index 0 to give [0, 3, 2, 1].
        nomeraFajlovCache.set(nomeraFajlovCache.indexOf(nomerKartinki),
                nomeraFajlovCache.get(0));
        nomeraFajlovCache.set(0, nomerKartinki);

        // The page count is not changed here, so the pager keeps its size and only rebuilds pages
        // whose positions report POSITION_NONE.
        pagerAdapter.startUpdate(listovshik);
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter.finishUpdate(listovshik);


        try {
            BufferedWriter fileStr = new BufferedWriter(
                    new OutputStreamWriter(openFileOutput(
                            FAJLSTRANIC, MODE_PRIVATE)));
            // номера страниц хранятся в файле как отдельные символы
            for (int index2 = 0; index2 != nomeraFajlovCache
                    .size(); index2++) {
                int s = nomeraFajlovCache
                        .get(index2);
                fileStr.write(s);
            }
            fileStr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Lowering the guard only after the file is written keeps a new shake from starting a
        // second rebuild during the save.
        peresborkaMassiva = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are applied again each time the window regains focus, for example
        // after a dialog closes.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shetchikDliaResume == 0) {
            nomeraFajlovCache.clear();
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(openFileInput(FAJLSTRANIC)));
                // Each character read is one page number, in the order copyAssets or the rebuild
                // wrote them.
                while ((znachenieMassivaFajlov = reader.read()) != -1) {
                    nomeraFajlovCache.add(indexMassivaPokaza, znachenieMassivaFajlov);
                    indexMassivaPokaza++;
                }
                reader.close();
                shetchikDliaResume++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (shetchikDliaResume == 1) {
            FragmentKartinki.massivIzbrannogo.clear();
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(openFileInput(FAJLSTRANICIZBRANNOGO)));
                while ((znachenieMassivaFajlovIzbrannogo = reader.read()) != -1) {
                    FragmentKartinki.massivIzbrannogo.add(indexMassivaPokazaIzbrannogo, znachenieMassivaFajlovIzbrannogo);
                    indexMassivaPokazaIzbrannogo++;
                }
                reader.close();
                shetchikDliaResume++;
                // A list holding 0 is treated as empty, because copyAssets writes a single 0 to
                // the favourites file when there are no favourites.
                if (FragmentKartinki.massivIzbrannogo.contains(0)) {
                    FragmentKartinki.massivIzbrannogo.clear();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (shetchikDliaResume == 2) {

            StartovijRazmerMassivaPokaza = 0;
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(openFileInput(FAJLRAZMERAMASSIVAPOKAZA)));
                // Only the last character is kept; the file holds one number, written as a single
                // character by copyAssets.
                while ((znachenieStartovogoMassivaPokaza = reader.read()) != -1) {
                    StartovijRazmerMassivaPokaza = znachenieStartovogoMassivaPokaza;
                }
                reader.close();
                shetchikDliaResume++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Shake detection is left off while favourites or a dialog is in front. Resetting the two
        // guards below lets the page listener and the next shake work normally.
        if (vIzbrannom == false && vDialoge == false) {
            senSensorManager.registerListener(GlavnijEkran.this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        vklychenieAks = false;
        peresborkaMassiva = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listening stops whenever the activity leaves the foreground, so no shake is handled in
        // the background.
        senSensorManager.unregisterListener(GlavnijEkran.this);
        // slideShowVDejstvii is true only while a slide show runs, from any page, so the thread is
        // interrupted only in that case.
        if (slideShowVDejstvii) {
            potokCikla.interrupt();
            slideShow = 0;
            slideShowVDejstvii = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static focus value outlives the activity, so it is cleared here to make a new
        // instance start from page 0.
        stranicaFragmentaVFocuse = 0;
    }

    /**
     * On first run, lists the "Oboi" assets, leaves out those already saved as favourites, writes
     * the order, favourites and size files, and copies each remaining image into the cache folder.
     */
    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        final ArrayList<String> fileList = new ArrayList<>();
        try {
            files = assetManager.list("Oboi");
            fileList.addAll(Arrays.asList(files));
            // The favourites file is read here because onResume has not run yet. Each favourite
            // number n removes "WallpaperEarth" + n + ".jpg" from the list so it is not copied a
            // second time.
            if (vizbrannomchtotoest) {
                FragmentKartinki.massivIzbrannogo.clear();
                try {
                    BufferedReader readerfajlIzbrannogo = new BufferedReader(
                            new InputStreamReader(openFileInput(FAJLSTRANICIZBRANNOGO)));
                    while ((znachenieMassivaFajlovIzbrannogo = readerfajlIzbrannogo.read()) != -1) {
                        FragmentKartinki.massivIzbrannogo.add(indexMassivaPokazaIzbrannogo, znachenieMassivaFajlovIzbrannogo);
                        fileList.remove(nazvanieKartinki + znachenieMassivaFajlovIzbrannogo + ".jpg");
                        indexMassivaPokazaIzbrannogo++;
                    }
                    readerfajlIzbrannogo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                znachenieMassivaFajlovIzbrannogo = 0;
                indexMassivaPokazaIzbrannogo = 0;
            }
            // Drops these names if the listing contains them, so only wallpaper files count as
            // pages.
            fileList.remove("images");
            fileList.remove("webkit");
            fileList.remove("fonts");
            fileList.remove("sounds");
        } catch (IOException e) {
            Log.e(LOG_TAG, "Failed to get asset file list.", e);
        }

        String[] filearray = new String[fileList.size()];
        for (int i = 0; i < fileList.size(); i++) {
            filearray[i] = fileList.get(i);
        }

        // The page count is the number of images actually queued for copying, favourites excluded.
        kolichestvo_stranic_listovshika = filearray.length;

        // The inner while runs only on the first pass, because index1 is never reset. For example,
        // with 5 files and favourites [1, 6], it writes 0, then 5 and 6, skips 1, then writes 2, 3
        // and 4.
        if (vizbrannomchtotoest) {
            try {

                BufferedWriter fileStr = new BufferedWriter(
                        new OutputStreamWriter(openFileOutput(FAJLSTRANIC,
                                MODE_PRIVATE)));
                int index1 = 0;
                for (int index = 0; index < filearray.length; index++) {
                    if (!FragmentKartinki.massivIzbrannogo.contains(index)) {
                        fileStr.write(index);
                    }
                    int index2 = filearray.length;
                    while (index1 < FragmentKartinki.massivIzbrannogo.size()) {
                        fileStr.write(index2);
                        index1++;
                        index2++;
                    }
                }
                fileStr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {

                BufferedWriter fileStr = new BufferedWriter(
                        new OutputStreamWriter(openFileOutput(FAJLSTRANIC,
                                MODE_PRIVATE)));

                for (int index = 0; index < filearray.length; index++) {
                    fileStr.write(index);
                }
                fileStr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A lone 0 marks an empty favourites list; onResume recognises it and clears the list.
        if (!vizbrannomchtotoest) {
            try {
                BufferedWriter fileStrizbrannogo = new BufferedWriter(
                        new OutputStreamWriter(openFileOutput(FAJLSTRANICIZBRANNOGO,
                                MODE_PRIVATE)));
                fileStrizbrannogo.write(0);
                fileStrizbrannogo.close();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        if (vizbrannomchtotoest) {
            try {
                BufferedWriter bwRazmerMassivaPokaza = new BufferedWriter(
                        new OutputStreamWriter(openFileOutput(
                                FAJLRAZMERAMASSIVAPOKAZA,
                                MODE_PRIVATE)));

                // The starting size counts the copied files plus the favourites, because
                // PeresborkaMassivaPokaza shuffles numbers from 0 up to this total before removing
                // the favourites.
                int siziob = FragmentKartinki.massivIzbrannogo.size() + filearray.length;

                bwRazmerMassivaPokaza.write(siziob);
                bwRazmerMassivaPokaza.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                BufferedWriter bwRazmerMassivaPokaza = new BufferedWriter(
                        new OutputStreamWriter(openFileOutput(
                                FAJLRAZMERAMASSIVAPOKAZA,
                                MODE_PRIVATE)));

                int siziob = filearray.length;
                bwRazmerMassivaPokaza.write(siziob);
                bwRazmerMassivaPokaza.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // A file that fails is logged and skipped, so the cache can end up with fewer files than
        // the pages counted above; both streams are closed in finally whichever way the copy ends.
        for (String filename : filearray) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open("Oboi/" + filename);
                File outFile = new File(putbkcachu, filename);
                out = new FileOutputStream(outFile);
                copyFile(in, out);
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failed to copy asset file: " + filename, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.d(LOG_TAG, "функция catch, метод in.close");
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.d(LOG_TAG, "функция catch, метод out.close");
                    }
                }
            }
        }
    }

    /**
     * Copies in blocks of up to 1 KB until read returns -1; the caller must close both streams.
     */
    static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
