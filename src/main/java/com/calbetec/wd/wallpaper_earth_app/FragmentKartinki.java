/*
 * Shows one cached picture per page and lets the user move it to favourites or open a dialog. Each
 * page is built by newInstance, which stores its page number in the arguments. Its paths, file
 * numbers, focus and flags all come from static state on GlavnijEkran. The favourites it collects
 * go into the static massivIzbrannogo that Izbrannoe reads. Each event goes back to the host
 * activity through signalFragmentaKartinki as a coded number: the start size, the start plus one
 * or two, or the focused page minus one, so onAttach must have run before any of these signals.
 */
package com.calbetec.wd.wallpaper_earth_app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FragmentKartinki extends Fragment {

    /**
     * Key under which newInstance stores the page number and onCreateView reads it back.
     */
    final static String ARGUMENT_NOMER_STRANICI = "arg_page_number";
    /**
     * Static, so every instance shares it and it holds the page of whichever view was built last;
     * the star handler relies on stranicaFragmentaVFocuse instead.
     */
    static int nomerStranici;
    /**
     * Shared list of file numbers moved to favourites; Izbrannoe builds its rows from it in this
     * order.
     */
    static ArrayList<Integer> massivIzbrannogo = new ArrayList<Integer>();
    static int shetchikNajhatijIzbrannogoPodriad = 0;
    /**
     * Per instance and starting at 0, so the first favourite added from a new fragment is inserted
     * at the front of the shared list and its later ones follow it.
     */
    int indexMassivaIzbrannogo = 0;

    Bitmap bitmapizfragmenta;
    signalFragmentaKartinki objSignalaFragmentaKartinki;
    //создаем обьект диалогового окна
    DialogFragment dialog;

    /**
     * Cache path of the last picture moved to favourites, set just before its entry is dropped
     * from nomeraFajlovCache.
     */
    static String putbUdalenijaFajla;

    //страховка на случай, если не будет реализован метод на клас-активити, переопределяем стандартный
    //метод на инициализацию интерфейса
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement signalFragmentaKartinki, otherwise attaching fails
            // with a ClassCastException naming the context.
            objSignalaFragmentaKartinki = (signalFragmentaKartinki) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement onSomeEventListener");
        }

    }

    //интерфейс, через который это фрагмент будет посылать сигнал, обьект которого мы создали выше
    public interface signalFragmentaKartinki {
        void metodSignalaFragmentaKartinki(int nomer);
    }


    static FragmentKartinki newInstance(int page) {
        FragmentKartinki pageFragment = new FragmentKartinki();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_NOMER_STRANICI, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //инициализируем диалоговое окно
        dialog = new Dialog();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // Overwrites the shared static with this fragment's page, so any later read sees the page
        // built most recently.
        nomerStranici = getArguments().getInt(ARGUMENT_NOMER_STRANICI);

        View view = inflater.inflate(R.layout.fragment_kartinka, container, false);

        final ImageView kontejnerKartinki =  view.findViewById(R.id.KontejnerKartinkiFragment);

        // The file name is nazvanieKartinki followed by the number stored for this page, so a
        // stored number 7 gives a file ending in 7.jpg inside the cache folder.
        String putbKKartinki = GlavnijEkran.putbkcachu + "/" + GlavnijEkran.nazvanieKartinki + String.valueOf(GlavnijEkran.nomeraFajlovCache.get(nomerStranici)) + ".jpg";

        // Picasso shows img_ph until the file has been decoded.
        Picasso.get().load(new File(putbKKartinki)).placeholder(R.drawable.img_ph).into(kontejnerKartinki);

        // Created even when no ad is requested so the visibility code below can always use it;
        // unless it is added to the frame it is never displayed.
        final AdView mAdView = new AdView(getContext());
        if (GlavnijEkran.zaprosPotokaReklami) { //проверка на заданние параметров запроса рекламы
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            FrameLayout ramkaStranici = view.findViewById(R.id.RelativeLayout1);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            mAdView.setLayoutParams(params);
            ramkaStranici.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            //посылаем сигнал со стартовым значением, увеличенным на 2
            objSignalaFragmentaKartinki.metodSignalaFragmentaKartinki(GlavnijEkran.StartovijRazmerMassivaPokaza + 2);
        }

        //скрываем рекламу на странице №0
        if (nomerStranici == 0){
            // The banner appears only on pages other than 0, and only while no slideshow runs.
            mAdView.setVisibility(View.GONE);
        } else {
            if (GlavnijEkran.slideShowVDejstvii){
                mAdView.setVisibility(View.GONE); //на время переключения картинок - убираем рекламу

            } else {
                mAdView.setVisibility(View.VISIBLE);
            }
        }

        final ImageView zvezdaIzbrannogo = view.findViewById(R.id.zvezdaIzbrannogo);
        // Page 0 has no favourites star.
        if (nomerStranici == 0){
            zvezdaIzbrannogo.setVisibility(View.GONE);
        }

        //на нулевой странице, если nomerStrNulbAks не выставлен, посылаем сигнал со стартовым значением + 1
        if ((nomerStranici == 0) && (!GlavnijEkran.nomerStrNulbAks)){
            objSignalaFragmentaKartinki.metodSignalaFragmentaKartinki(GlavnijEkran.StartovijRazmerMassivaPokaza+1);
        }

        zvezdaIzbrannogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), R.string.toast_perenos_v_izbr, Toast.LENGTH_SHORT).show();

                // Both files are named from the page in focus, not from this fragment's own page,
                // so the star acts on the picture the user is looking at.
                File fajlsCachu = new File(GlavnijEkran.putbkcachu, GlavnijEkran.nazvanieKartinki + String.valueOf(GlavnijEkran.nomeraFajlovCache.get(GlavnijEkran.stranicaFragmentaVFocuse)) + ".jpg");
                File fajlPapkaIzbrannogo = new File(GlavnijEkran.putbkfajlam, GlavnijEkran.nazvanieKartinki + String.valueOf(GlavnijEkran.nomeraFajlovCache.get(GlavnijEkran.stranicaFragmentaVFocuse)) + ".jpg");

                InputStream in = null;
                OutputStream out = null;
                try {
                    //копируем файл из кэша в папку избранного
                    in = new FileInputStream(fajlsCachu);
                    out = new FileOutputStream(fajlPapkaIzbrannogo);

                    byte[] buffer = new byte[1024];
                    int read;
                    // Copies in 1024-byte chunks until read returns -1 at end of file.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    Log.e("copyfile", "Failed to copy asset file: " + e);
                    // Without its copy the picture stays in the cache and keeps its page.
                    return;
                } finally {
                    // Each stream is closed on its own so a failure closing one still lets the
                    // other close; close errors are only logged.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            Log.d("copyfile", "функция catch, метод in.close");
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            Log.d("copyfile", "функция catch, метод out.close");
                        }
                    }
                }

                // Reached only after a complete copy, since the catch returns early.
                massivIzbrannogo.add(indexMassivaIzbrannogo, GlavnijEkran.nomeraFajlovCache.get(GlavnijEkran.stranicaFragmentaVFocuse));
                indexMassivaIzbrannogo ++;

                // Built before the removal below, because afterwards the same lookup would give
                // another page's number.
                putbUdalenijaFajla = (GlavnijEkran.putbkcachu + "/" + GlavnijEkran.nazvanieKartinki + String.valueOf(GlavnijEkran.nomeraFajlovCache.get(GlavnijEkran.stranicaFragmentaVFocuse)) + ".jpg");

                GlavnijEkran.nomeraFajlovCache.remove(GlavnijEkran.stranicaFragmentaVFocuse);

                // If page 3 was in focus, the host is told 2.
                objSignalaFragmentaKartinki.metodSignalaFragmentaKartinki(GlavnijEkran.stranicaFragmentaVFocuse -1);

            }
        });

        //по долгому нажатию на картинку вызываем диалоговое окно
        kontejnerKartinki.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The host is signalled first, then vDialoge is set, then the dialog is shown.
                objSignalaFragmentaKartinki.metodSignalaFragmentaKartinki(GlavnijEkran.StartovijRazmerMassivaPokaza);

                GlavnijEkran.vDialoge = true;

                if(v.getId() == R.id.KontejnerKartinkiFragment){
                    //показываем диалоговое окно
                    dialog.show(getFragmentManager(), "dialog");

                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        return view;
    }
}
