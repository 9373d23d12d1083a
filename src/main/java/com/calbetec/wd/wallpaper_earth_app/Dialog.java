package com.calbetec.wd.wallpaper_earth_app;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Long-press menu over the picture in focus: set it as wallpaper, slide show, favourites; talks to
 * the activity only through SignalIzDialoga.
 */
public class Dialog extends DialogFragment {

    /**
     * The values are the row indices of R.array.punkty_dialoga, so the array order must match
     * them.
     */
    static final int PUNKT_OBOI = 0, PUNKT_SLAJD_SHOU = 1, PUNKT_IZBRANNOE = 2;
    //имя картинки, поставленной на обои
    static String infoJO;
    SignalIzDialoga objSignalaIzDialoga;
    int vybranijPunkt;

    //интерфейс, через который диалог посылает сигнал активити
    public interface SignalIzDialoga {
        void metodSignalaIzDialoga(int pozicujaFragmeta);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement SignalIzDialoga.
        objSignalaIzDialoga = (SignalIzDialoga) context;
    }

    @NonNull
    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        // -1 matches no item, so Back or a tap outside leaves onDismiss to clear vDialoge and send
        // its signal.
        vybranijPunkt = -1;
        //сигнал 2: активити читает infoJO из файла
        objSignalaIzDialoga.metodSignalaIzDialoga(2);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setItems(R.array.punkty_dialoga, (d, punkt) -> vybratbPunkt(punkt));
        if (infoJO != null && !infoJO.isEmpty()) {
            builder.setTitle(getString(R.string.zagolovok_dialoga, infoJO));
        }
        return builder.create();
    }

    private void vybratbPunkt(int punkt) {
        vybranijPunkt = punkt;
        if (punkt == PUNKT_OBOI) {
            //та же картинка, что показывает страница в фокусе
            File fajl = new File(GlavnijEkran.putbkcachu + "/" + GlavnijEkran.nazvanieKartinki + String.valueOf(GlavnijEkran.nomeraFajlovCache.get(GlavnijEkran.stranicaFragmentaVFocuse)) + ".jpg");
            try (InputStream in = new FileInputStream(fajl)) {
                WallpaperManager.getInstance(requireContext()).setStream(in);
                // On IOException, infoJO keeps the old name and signal 1 is not sent.
                infoJO = fajl.getName();
                objSignalaIzDialoga.metodSignalaIzDialoga(1);
            } catch (IOException e) {
                Log.e(GlavnijEkran.LOG_TAG, "Failed to set wallpaper: " + fajl, e);
            }
        } else if (punkt == PUNKT_SLAJD_SHOU) {
            objSignalaIzDialoga.metodSignalaIzDialoga(3);
        } else {
            //избранное ложится поверх листовщика, Back возвращает к нему
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new Izbrannoe()).addToBackStack(null).commit();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Favourites clear vDialoge in Izbrannoe.onDestroy; favourites and the slide show turn the
        // shake sensor back on themselves when they end.
        if (vybranijPunkt != PUNKT_IZBRANNOE) {
            GlavnijEkran.vDialoge = false;
            if (vybranijPunkt != PUNKT_SLAJD_SHOU) {
                objSignalaIzDialoga.metodSignalaIzDialoga(GlavnijEkran.StartovijRazmerMassivaPokaza);
            }
        }
    }
}
