package com.calbetec.wd.wallpaper_earth_app;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, `mvn -q test -Dtest=Zapusk`: Robolectric, the host here, launches GlavnijEkran with
 * only the host's part done (GlavnijEkranTest.zapustit), and this prints what the screen shows.
 * Its name keeps it out of the tests that `mvn test` runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Zapusk {

    @Test
    public void zapusk() {
        GlavnijEkran ekran = GlavnijEkranTest.zapustit(Robolectric.buildActivity(GlavnijEkran.class));
        ViewPager listovshik = ekran.findViewById(R.id.pager);
        int stranica = listovshik.getCurrentItem();
        // Throws IndexOutOfBoundsException if the pager has no pages.
        int nomerKartinki = GlavnijEkran.nomeraFajlovCache.get(stranica);
        // Waits for the real bitmap, so the printed line matches what the screen shows.
        GlavnijEkranTest.zhdatbKartinku(ekran, stranica, nomerKartinki);
        System.out.println("GlavnijEkran: " + listovshik.getAdapter().getCount() + " pages; page " + stranica
                + " is in focus and shows " + GlavnijEkran.putbkcachu + "/" + GlavnijEkran.nazvanieKartinki + nomerKartinki + ".jpg");
    }
}
