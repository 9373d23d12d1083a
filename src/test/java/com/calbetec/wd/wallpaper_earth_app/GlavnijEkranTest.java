/*
 * Drives GlavnijEkran under Robolectric the way a user would, through taps, long presses, menu
 * choices, sensor events and back presses, then checks the app's static lists, the files it writes
 * and the pictures its pages show. sbros resets the app's static state and registers a fresh
 * accelerometer before each test, and ostanovitPotoki interrupts the app's own background threads
 * after it. Most helpers rest on zhdatb, which pumps the main looper with short real pauses until
 * a condition holds. stranica finds a page's view by its page number, and dialog, vybratb,
 * izbrannoe and izIzbrannogo reproduce the menus. The expected numbers assume the six Oboi assets,
 * 0 to 5, in their first-run order.
 */
package com.calbetec.wd.wallpaper_earth_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Each job run from GlavnijEkran as a user would, through the app's own code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlavnijEkranTest {

    /**
     * Set by zapusk; the controller is kept so restart tests can pause, stop and destroy the same
     * activity before launching another.
     */
    ActivityController<GlavnijEkran> kontroller;
    GlavnijEkran ekran;
    ViewPager listovshik;
    /**
     * Filled by sbros; hasListener(ekran) on this shadow is how every test sees whether the shake
     * sensor is on.
     */
    ShadowSensorManager datchiki;
    Sensor akselerometr;
    /**
     * Last x sent by vstrjahnutb, so the next shake can be an offset from it.
     */
    float x;

    @Before
    public void sbros() {
        // The app keeps its state in static fields, which outlive one test.
        GlavnijEkran.nomeraFajlovCache.clear();
        FragmentKartinki.massivIzbrannogo.clear();
        // Back to page 0 with every flag off; zaprosPotokaReklami starts true, and
        // reklamaRazVMinutu waits for launch to drop it to false.
        GlavnijEkran.stranicaFragmentaVFocuse = 0;
        GlavnijEkran.nomerStrNulbAks = false;
        GlavnijEkran.vDialoge = false;
        GlavnijEkran.slideShowVDejstvii = false;
        GlavnijEkran.zaprosPotokaReklami = true;
        // Otherwise a wallpaper name left by an earlier test would show up in the dialog title.
        Dialog.infoJO = null;
        SensorManager sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        datchiki = shadowOf(sensorManager);
        // A new accelerometer per test, added to the shadow manager so the activity finds one when
        // it registers, and later fed by sendSensorEventToListeners.
        akselerometr = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        datchiki.addSensor(akselerometr);
    }

    @After
    public void ostanovitPotoki() {
        // The 60 s ad thread and the slide show outlive a test: stop them before they flip a flag
        // in the next one.
        Thread.getAllStackTraces().forEach((potok, stek) -> {
            // The '$' matches frames from inner or anonymous classes of GlavnijEkran; interrupt
            // only asks a thread to stop, so it acts once the thread sleeps, waits or checks its
            // flag.
            if (Arrays.stream(stek).anyMatch(s -> s.getClassName().startsWith(GlavnijEkran.class.getName() + "$"))) {
                potok.interrupt();
            }
        });
    }

    /** The host's part: PicassoProvider, then the launcher activity, then the main looper. */
    static GlavnijEkran zapustit(ActivityController<GlavnijEkran> kontroller) {
        // Picasso's provider is registered before the activity, as a host would do at process
        // start.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() runs create, start, postCreate, resume and makes the window visible.
        GlavnijEkran ekran = kontroller.setup().get();
        // The pager adds its page views later on the main looper, so launch is done once it has a
        // child.
        zhdatb(() -> ((ViewPager) ekran.findViewById(R.id.pager)).getChildCount() > 0);
        return ekran;
    }

    void zapusk() {
        kontroller = Robolectric.buildActivity(GlavnijEkran.class);
        ekran = zapustit(kontroller);
        listovshik = ekran.findViewById(R.id.pager);
    }

    /** Runs the main looper, with short real pauses for Picasso, threads and rm, until true. */
    static void zhdatb(BooleanSupplier uslovie) {
        // A 10 s deadline; after it, the final assertTrue fails with the condition still false.
        long konec = System.currentTimeMillis() + 10_000;
        while (!uslovie.getAsBoolean() && System.currentTimeMillis() < konec) {
            // idleFor moves the looper clock 50 ms and runs what falls due; the real 20 ms sleep
            // lets background threads such as the file copy and the ad timer advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // ostanovitPotoki interrupts only app threads, so an interrupt here is turned into
                // a test failure.
                throw new AssertionError(e);
            }
        }
        // Checked once more so a timeout fails the test.
        assertTrue(uslovie.getAsBoolean());
    }

    static boolean pokazivaet(ImageView kontejner, int nomerKartinki) throws IOException {
        Drawable d = kontejner.getDrawable();
        // sameAs compares pixels with the decoded asset; a drawable that is not a BitmapDrawable,
        // or null, counts as not showing it.
        try (InputStream in = kontejner.getContext().getAssets().open("Oboi/WallpaperEarth" + nomerKartinki + ".jpg")) {
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().sameAs(BitmapFactory.decodeStream(in));
        }
    }

    static View stranica(GlavnijEkran ekran, int nomer) {
        for (Fragment f : ekran.getSupportFragmentManager().getFragments()) {
            // The page number comes from the fragment's arguments, not its place in the manager's
            // list, and fragments without a view are skipped.
            if (f instanceof FragmentKartinki && f.getView() != null
                    && f.requireArguments().getInt(FragmentKartinki.ARGUMENT_NOMER_STRANICI) == nomer) {
                return f.getView();
            }
        }
        // Null while the pager holds no live page with that number.
        return null;
    }

    static void zhdatbKartinku(GlavnijEkran ekran, int nomer, int nomerKartinki) {
        zhdatb(() -> {
            View v = stranica(ekran, nomer);
            try {
                // Page and picture numbers differ once a picture leaves the pager: after starring
                // picture 2, page 2 shows picture 3.
                return v != null && pokazivaet(v.findViewById(R.id.KontejnerKartinkiFragment), nomerKartinki);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    void listatb(int nomer) {
        listovshik.setCurrentItem(nomer);
        // setCurrentItem returns before the page's fragment exists, so wait for its view.
        zhdatb(() -> stranica(ekran, nomer) != null);
    }

    AdView reklama(int nomer) {
        // The banner is sought only among RelativeLayout1's direct children; null means that page
        // added none.
        ViewGroup ramka = stranica(ekran, nomer).findViewById(R.id.RelativeLayout1);
        for (int i = 0; i < ramka.getChildCount(); i++) {
            if (ramka.getChildAt(i) instanceof AdView) {
                return (AdView) ramka.getChildAt(i);
            }
        }
        return null;
    }

    List<Integer> prochitatb(String imjaFajla) throws IOException {
        // Each char is one number: a file whose six chars have codes 0 to 5 reads as [0, 1, 2, 3,
        // 4, 5].
        String s = new String(Files.readAllBytes(new File(ekran.getFilesDir(), imjaFajla).toPath()), StandardCharsets.UTF_8);
        return s.chars().boxed().collect(Collectors.toList());
    }

    void zvezda(int nomer) {
        listatb(nomer);
        stranica(ekran, nomer).findViewById(R.id.zvezdaIzbrannogo).performClick();
        // Idling runs the main-thread part of the star's move; the cache file may be deleted
        // later, so tests that need that wait for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog pokazannijDialog() {
        // The long press opens the dialog fragment through a transaction, so wait until the latest
        // dialog is showing.
        zhdatb(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    AlertDialog dialog(int nomer) {
        stranica(ekran, nomer).findViewById(R.id.KontejnerKartinkiFragment).performLongClick();
        return pokazannijDialog();
    }

    void vybratb(AlertDialog dialog, int punkt) {
        // Goes through the list's item-click path to the setItems listener with punkt as position:
        // 0 wallpaper, 1 slide show, 2 favourites.
        dialog.getListView().performItemClick(null, punkt, punkt);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void vstrjahnutb(float noviX) throws InterruptedException {
        // Pauses of 120 ms on the real clock and on the looper clock keep successive readings
        // apart in time.
        Thread.sleep(120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        // Only x changes between events; y is 0 and z holds gravity.
        datchiki.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(akselerometr).setValues(new float[] {noviX, 0, 9.8f}).build());
        x = noviX;
    }

    ListView izbrannoe() {
        // Favourites open from menu item 2 of page 0's dialog.
        vybratb(dialog(0), 2);
        zhdatb(() -> ekran.findViewById(R.id.spisok_kartinok) != null);
        return ekran.findViewById(R.id.spisok_kartinok);
    }

    void izIzbrannogo(ListView spisok, int punkt, int knopka) {
        // Calls the list's long-click listener directly with the row's view, then presses Yes or
        // No in the dialog it opens.
        spisok.getOnItemLongClickListener().onItemLongClick(spisok, spisok.getChildAt(punkt), punkt, punkt);
        pokazannijDialog().getButton(knopka).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pervijZapuskKopiruetKartinkiIPishetFajli() throws IOException {
        zapusk();

        // The first run copies every Oboi asset into the cache folder.
        assertEquals(Arrays.stream(ekran.getAssets().list("Oboi")).sorted().collect(Collectors.toList()),
                Arrays.stream(new File(GlavnijEkran.putbkcachu).list()).sorted().collect(Collectors.toList()));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), prochitatb(ekran.FAJLSTRANIC));
        // With no favourites yet the file is expected to hold a single 0, and the show size file
        // holds 6.
        assertEquals(Arrays.asList(0), prochitatb(ekran.FAJLSTRANICIZBRANNOGO));
        assertEquals(Arrays.asList(6), prochitatb(ekran.FAJLRAZMERAMASSIVAPOKAZA));
        assertEquals(6, listovshik.getAdapter().getCount());
        zhdatbKartinku(ekran, 0, 0);
        assertEquals(View.GONE, stranica(ekran, 0).findViewById(R.id.zvezdaIzbrannogo).getVisibility());
        assertTrue(reklama(0) == null || reklama(0).getVisibility() == View.GONE);
    }

    @Test
    public void listanieIDatchikTolkoNaDalnihStranicah() {
        zapusk();
        // Page 0 leaves the sensor off; every page from 1 to 5 turns it on.
        assertFalse(datchiki.hasListener(ekran));

        for (int nomer = 1; nomer < 6; nomer++) {
            listatb(nomer);
            zhdatbKartinku(ekran, nomer, GlavnijEkran.nomeraFajlovCache.get(nomer));
            assertTrue(datchiki.hasListener(ekran));
        }
        listatb(0);
        assertFalse(datchiki.hasListener(ekran));
    }

    @Test
    public void vstrjahivaniePeremeshivaetBezIzbrannogo() throws Exception {
        zapusk();
        // Starring picture 2 first shows that a shuffle leaves favourites out; page 1 then turns
        // the sensor on.
        zvezda(2);
        listatb(1);
        List<Integer> bilo = new ArrayList<>(GlavnijEkran.nomeraFajlovCache);

        // Readings of 0 then 1 move x by only 1, and the order must not change.
        vstrjahnutb(0);
        vstrjahnutb(1);
        assertEquals(bilo, GlavnijEkran.nomeraFajlovCache);

        // Up to five shakes of +30 each, as a shuffle may by chance give the same order back.
        for (int popitka = 0; popitka < 5 && bilo.equals(GlavnijEkran.nomeraFajlovCache); popitka++) {
            vstrjahnutb(x + 30);
        }
        assertNotEquals(bilo, GlavnijEkran.nomeraFajlovCache);
        List<Integer> stalo = new ArrayList<>(GlavnijEkran.nomeraFajlovCache);
        // Picture 0 stays first, picture 2 stays in favourites, the rest keep the same set, and
        // the saved order matches.
        assertEquals(0, (int) stalo.get(0));
        assertFalse(stalo.contains(2));
        assertEquals(Arrays.asList(0, 1, 3, 4, 5), stalo.stream().sorted().collect(Collectors.toList()));
        assertEquals(stalo, prochitatb(ekran.FAJLSTRANIC));
    }

    @Test
    public void zvezdaPerenosiVIzbrannoe() throws IOException {
        zapusk();
        zvezda(2);

        assertEquals(ekran.getString(R.string.toast_perenos_v_izbr), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(GlavnijEkran.putbkfajlam, "WallpaperEarth2.jpg").exists());
        zhdatb(() -> !new File(GlavnijEkran.putbkcachu, "WallpaperEarth2.jpg").exists());
        // Six pages less the starred one; focus moves to page 1, the page before it.
        assertEquals(5, listovshik.getAdapter().getCount());
        assertEquals(1, listovshik.getCurrentItem());
        assertEquals(Arrays.asList(0, 1, 3, 4, 5), prochitatb(ekran.FAJLSTRANIC));
        assertEquals(Arrays.asList(2), prochitatb(ekran.FAJLSTRANICIZBRANNOGO));
        listatb(2);
        // Page 2 now shows picture 3, the next in the order.
        zhdatbKartinku(ekran, 2, 3);
    }

    @Test
    public void dialogStavitOboiIPomnitIhPosleRestarta() throws IOException {
        zapusk();
        listatb(1);

        AlertDialog dialog = dialog(1);
        // Opening the menu sets vDialoge and turns the sensor off; cancelling, with no item
        // chosen, brings both back through onDismiss.
        assertTrue(GlavnijEkran.vDialoge);
        assertFalse(datchiki.hasListener(ekran));
        dialog.cancel();
        zhdatb(() -> !GlavnijEkran.vDialoge);
        assertTrue(datchiki.hasListener(ekran));

        // Item 0 sets the cached copy of page 1's picture, which the shadow WallpaperManager keeps
        // as a bitmap.
        vybratb(dialog(1), 0);
        Bitmap oboi = shadowOf(WallpaperManager.getInstance(ekran)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        try (InputStream in = ekran.getAssets().open("Oboi/WallpaperEarth1.jpg")) {
            assertTrue(oboi.sameAs(BitmapFactory.decodeStream(in)));
        }
        assertEquals("WallpaperEarth1.jpg", Dialog.infoJO);
        assertFalse(GlavnijEkran.vDialoge);
        assertTrue(datchiki.hasListener(ekran));

        kontroller.pause().stop().destroy();
        Dialog.infoJO = null;
        // infoJO is cleared before relaunch, so the title can only come from what the activity
        // reads back from its file.
        zapusk();
        TextView zagolovok = dialog(0).findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(ekran.getString(R.string.zagolovok_dialoga, "WallpaperEarth1.jpg"), zagolovok.getText().toString());
    }

    @Test
    public void slajdShouListaetDoKasanija() throws InterruptedException {
        zapusk();
        listatb(3);
        vybratb(dialog(3), 1);
        // Item 1 starts the show from page 3 and turns the sensor off.
        assertTrue(GlavnijEkran.slideShowVDejstvii);
        assertFalse(datchiki.hasListener(ekran));
        // Lets the pages the show brings up ask for an ad, which must then stay hidden while it
        // runs.
        GlavnijEkran.zaprosPotokaReklami = true;

        zhdatb(() -> listovshik.getCurrentItem() == 4);
        zhdatb(() -> stranica(ekran, 5) != null);
        assertEquals(View.GONE, reklama(5).getVisibility());

        View ekranVes = ekran.getWindow().getDecorView();
        // One touch anywhere stops the show and turns the sensor on; after 3.5 s the pager is
        // still on page 4.
        ekranVes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertFalse(GlavnijEkran.slideShowVDejstvii);
        assertTrue(datchiki.hasListener(ekran));
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, listovshik.getCurrentItem());

        // A show from page 0 stops with the screen, and the sensor stays off until onResume.
        listatb(0);
        vybratb(dialog(0), 1);
        kontroller.pause();
        // join waits at most 1 s for the show's thread to end after pause.
        ekran.potokCikla.join(1000);
        assertFalse(ekran.potokCikla.isAlive());
        assertFalse(datchiki.hasListener(ekran));
    }

    @Test
    public void izbrannoeRastitStrokuINazadKListovshiku() {
        zapusk();
        zvezda(1);
        ListView spisok = izbrannoe();
        assertEquals(1, spisok.getAdapter().getCount());
        assertTrue(GlavnijEkran.vDialoge);

        // The row's small height, 150 dp, in pixels; a tap grows it to the screen height and a
        // second tap shrinks it back.
        int malaja = Math.round(150 * ekran.getResources().getDisplayMetrics().density);
        ImageView stroka = spisok.getChildAt(0).findViewById(R.id.kontejner_kartinki_izbrannogo);
        zhdatb(() -> stroka.getHeight() == malaja);
        spisok.performItemClick(spisok.getChildAt(0), 0, 0);
        zhdatb(() -> stroka.getHeight() == GlavnijEkran.razmerEkranaHeight);
        spisok.performItemClick(spisok.getChildAt(0), 0, 0);
        zhdatb(() -> stroka.getHeight() == malaja);

        // The same fragment makes its view again: still one row.
        Fragment izbrannoe = ekran.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detach then attach makes the fragment build its view again without making a new
        // fragment.
        ekran.getSupportFragmentManager().beginTransaction().detach(izbrannoe).commitNow();
        ekran.getSupportFragmentManager().beginTransaction().attach(izbrannoe).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) ekran.findViewById(R.id.spisok_kartinok)).getAdapter().getCount());

        // Back pops the favourites list, clears vDialoge and turns the sensor back on.
        ekran.onBackPressed();
        zhdatb(() -> ekran.findViewById(R.id.spisok_kartinok) == null);
        assertFalse(GlavnijEkran.vDialoge);
        assertTrue(datchiki.hasListener(ekran));
    }

    @Test
    public void izIzbrannogoObratnoVListovshik() throws IOException {
        zapusk();
        zvezda(1);
        zvezda(2);
        // Newest first: after picture 1 leaves, page 2 shows picture 3, so the second star takes
        // 3.
        assertEquals(Arrays.asList(3, 1), FragmentKartinki.massivIzbrannogo);
        ListView spisok = izbrannoe();
        assertEquals(2, spisok.getAdapter().getCount());

        // No leaves the list as it was.
        izIzbrannogo(spisok, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, spisok.getAdapter().getCount());

        izIzbrannogo(spisok, 0, DialogInterface.BUTTON_POSITIVE);
        // Yes on row 0, picture 3, appends 3 to the end of the order: [0, 2, 4, 5, 3].
        assertEquals(Arrays.asList(0, 2, 4, 5, 3), GlavnijEkran.nomeraFajlovCache);
        assertEquals(5, listovshik.getAdapter().getCount());
        assertTrue(new File(GlavnijEkran.putbkcachu, "WallpaperEarth3.jpg").exists());
        zhdatb(() -> !new File(GlavnijEkran.putbkfajlam, "WallpaperEarth3.jpg").exists());
        assertEquals(Arrays.asList(1), FragmentKartinki.massivIzbrannogo);
        assertEquals(Arrays.asList(1), prochitatb(ekran.FAJLSTRANICIZBRANNOGO));
        assertEquals(Arrays.asList(0, 2, 4, 5, 3), prochitatb(ekran.FAJLSTRANIC));
        assertEquals(1, spisok.getAdapter().getCount());
        listatb(4);
        zhdatbKartinku(ekran, 4, 3);

        // Taking back the last favourite closes the list and restores all six pages.
        izIzbrannogo(spisok, 0, DialogInterface.BUTTON_POSITIVE);
        zhdatb(() -> ekran.findViewById(R.id.spisok_kartinok) == null);
        assertEquals(6, listovshik.getAdapter().getCount());
        assertTrue(datchiki.hasListener(ekran));
    }

    @Test
    public void restartChitaetPoriadokIIzbrannoe() throws IOException {
        zapusk();
        zvezda(2);
        // The cache file is deleted in the background, so wait before destroying the activity.
        zhdatb(() -> !new File(GlavnijEkran.putbkcachu, "WallpaperEarth2.jpg").exists());
        kontroller.pause().stop().destroy();
        // With the static lists cleared, what the new launch shows can only come from the files.
        GlavnijEkran.nomeraFajlovCache.clear();
        FragmentKartinki.massivIzbrannogo.clear();

        zapusk();
        assertEquals(5, listovshik.getAdapter().getCount());
        assertEquals(Arrays.asList(0, 1, 3, 4, 5), GlavnijEkran.nomeraFajlovCache);
        assertEquals(Arrays.asList(2), FragmentKartinki.massivIzbrannogo);
        listatb(2);
        zhdatbKartinku(ekran, 2, 3);
    }

    @Test
    public void reklamaRazVMinutu() {
        zapusk();
        // The first ad request after launch clears the flag.
        zhdatb(() -> !GlavnijEkran.zaprosPotokaReklami);

        GlavnijEkran.zaprosPotokaReklami = true;
        listatb(1);
        // With the flag set again, the page the pager creates next to page 1 shows a banner.
        zhdatb(() -> stranica(ekran, 2) != null);
        assertEquals(View.VISIBLE, reklama(2).getVisibility());
        zhdatb(() -> !GlavnijEkran.zaprosPotokaReklami);

        listatb(2);
        zhdatb(() -> stranica(ekran, 3) != null);
        // Once the flag is cleared, the next new page gets no banner.
        assertNull(reklama(3));
    }
}
