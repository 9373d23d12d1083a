package com.calbetec.wd.wallpaper_earth_app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks whether to take the long-pressed picture out of favourites; Yes copies it back into the
 * cache as the pager's last page and signals the activity, which does the rest.
 */
public class DialogIzbrannogo extends DialogFragment {

    SignalIzDialogaIzbrannogo objSignalaIzDialogaIzbrannogo;

    //интерфейс, через который диалог посылает сигнал активити
    public interface SignalIzDialogaIzbrannogo {
        void metodSignalDialogaIzbranoogo(int klikZaIzbrannoe);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // SignalIzDialogaIzbrannogo.
        objSignalaIzDialogaIzbrannogo = (SignalIzDialogaIzbrannogo) context;
    }

    @NonNull
    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.vopros_dialoga_izbrannogo)
                .setPositiveButton(R.string.da, (d, knopka) -> vernutbVPokaz())
                .setNegativeButton(R.string.net, null)
                .create();
    }

    //обратное звезде: файл из папки избранного снова в кэш, номер - в конец показа
    private void vernutbVPokaz() {
        // idKartinkiLongClick is a row index into massivIzbrannogo, not a picture number; for
        // example, with [3, 1], row 0 gives picture 3.
        int nomerKartinki = FragmentKartinki.massivIzbrannogo.get(Izbrannoe.idKartinkiLongClick);
        File fajlVCache = new File(GlavnijEkran.putbkcachu, GlavnijEkran.nazvanieKartinki + nomerKartinki + ".jpg");
        try (InputStream in = new FileInputStream(Izbrannoe.putbUdalenijaFajlaIzbrannogo);
             OutputStream out = new FileOutputStream(fajlVCache)) {
            GlavnijEkran.copyFile(in, out);
        } catch (IOException e) {
            Log.e(GlavnijEkran.LOG_TAG, "Failed to copy favourite file: " + Izbrannoe.putbUdalenijaFajlaIzbrannogo, e);
        }
        // Appended, so the picture becomes the last page; for example, [0, 2, 4, 5] becomes [0, 2,
        // 4, 5, 3].
        GlavnijEkran.nomeraFajlovCache.add(nomerKartinki);
        // The signal carries the row index; the test shows that favourites then lose that entry.
        objSignalaIzDialogaIzbrannogo.metodSignalDialogaIzbranoogo(Izbrannoe.idKartinkiLongClick);
    }
}
