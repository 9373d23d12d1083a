/*
 * Shows the favourite pictures as a list of thumbnails read from the favourites folder, one row
 * per entry of FragmentKartinki.massivIzbrannogo. onCreateView builds the adapter and then
 * NastrojkaContenta, which fills izbrannoeMassivInteger and attaches the adapter. A tap toggles a
 * row between a cropped strip and full screen size. A long tap records the picture's path and
 * opens DialogIzbrannogo. PeresobratbAdapter reloads the rows from the shared list, and an empty
 * result leaves the screen through the activity's back action.
 */
package com.calbetec.wd.wallpaper_earth_app;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class Izbrannoe extends Fragment {

    /**
     * Static, so the adapter of the latest view replaces any earlier one.
     */
    private static MojAdapterKartinok adapterKartinok;
    Context mojContext;

    ListView spisokKartinok;

    NastrojkaContenta adapterKontenta;

    File papka_izbrannogo;
    int chisloFajlov;

    /**
     * The adapter's row data; its size is the row count.
     */
    ArrayList<Integer> izbrannoeMassivInteger = new ArrayList<Integer>();

    /**
     * Row of the last long tap, equal to its position since getItemId returns the position.
     */
    static int idKartinkiLongClick;

    //создаем обьект диалогового окна
    DialogFragment dialogIzbrannogo;

    static String putbUdalenijaFajlaIzbrannogo;

    //интерфейс, через который это фрагмент будет посылать сигнал, обьект которого мы создали выше
    public interface IntrfSignalIzbrannogo {
        public void signalIzbrannogo(boolean najat);
    }

    IntrfSignalIzbrannogo intfSI;

    //страховка на случай, если не будет реализован метод на клас-активити, переопределяем стандартный
    //метод на инициализацию интерфейса
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement IntrfSignalIzbrannogo, or attaching fails.
            intfSI = ((IntrfSignalIzbrannogo) context);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement onSomeEventListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.izbrannoe, container, false);

        //создаем обьект диалогового окна
        dialogIzbrannogo = new DialogIzbrannogo();

        spisokKartinok = view.findViewById(R.id.spisok_kartinok);

        adapterKartinok = new MojAdapterKartinok();

        adapterKontenta = new NastrojkaContenta();
        // Must follow both assignments above, because it sets adapterKartinok on spisokKartinok.
        adapterKontenta.InicializacijaContenta(true);


        //по короткому клику на элемент спаскока
        spisokKartinok.setOnItemClickListener((AdapterView<?> parent, View view1, int position, final long id) -> {
            ImageView kartinkaApv = view1.findViewById(R.id.kontejner_kartinki_izbrannogo);

            // 150 dp in pixels for this screen, for example 300 px at density 2.0.
            int valueInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                    getResources().getDisplayMetrics());

            // A row already at full screen height is shrunk back to the 150 dp strip; any other
            // row is enlarged to full screen size.
            if ((kartinkaApv.getHeight()) == GlavnijEkran.razmerEkranaHeight){
            // id equals the row position, so this reads the row's own file number.
            Picasso.get().load(new File( GlavnijEkran.putbkfajlam + "/" + GlavnijEkran.nazvanieKartinki + String.valueOf(FragmentKartinki.massivIzbrannogo.get((int) id)) + ".jpg")).resize(GlavnijEkran.razmerEkranaWidth, valueInPixels).centerCrop().into(kartinkaApv);
            } else {
            Picasso.get().load(new File( GlavnijEkran.putbkfajlam + "/" + GlavnijEkran.nazvanieKartinki + String.valueOf(FragmentKartinki.massivIzbrannogo.get((int) id)) + ".jpg")).resize(GlavnijEkran.razmerEkranaWidth, GlavnijEkran.razmerEkranaHeight).into(kartinkaApv);
                // Scrolls to the row after 700 ms, giving the enlarged image time to lay out.
                spisokKartinok.postDelayed(() -> spisokKartinok.setSelection(position), 700);
            }
        });


        spisokKartinok.setOnItemLongClickListener((parent, view12, position, id) -> {
            idKartinkiLongClick = (int) id;
            // Kept in static fields so code without a reference to this fragment can reach the
            // chosen file and row.
            putbUdalenijaFajlaIzbrannogo = GlavnijEkran.putbkfajlam + "/" + GlavnijEkran.nazvanieKartinki + String.valueOf(FragmentKartinki.massivIzbrannogo.get(idKartinkiLongClick)) + ".jpg";
            //показываем диалоговое окно
            dialogIzbrannogo.show(getFragmentManager(), "dialogIzbrannogo");
            //возвращаем тру - не дает срабатывать штатному короткому клику
            return true;
        });

        return view;
    }

    public void PeresobratbAdapter(){
        papka_izbrannogo = new File( GlavnijEkran.putbkfajlam + "/");
        // The removed favourite's file is deleted by an rm in another process that may not have
        // finished, so the rows are counted from massivIzbrannogo, which has already lost it.
        chisloFajlov = FragmentKartinki.massivIzbrannogo.size();
        izbrannoeMassivInteger.clear();
        // Copies the shared list in order, so row i shows entry i of massivIzbrannogo.
        for (int i = 0; i < chisloFajlov; i++){
            izbrannoeMassivInteger.add(i, FragmentKartinki.massivIzbrannogo.get(i));
        }
        // Clears GlavnijEkran's rebuild flag before the rows are refreshed.
        GlavnijEkran.peresobratbspisok = false;
        adapterKartinok.obnovitbAdapter(izbrannoeMassivInteger);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlavnijEkran.vDialoge = false;
        // Closing the screen clears vDialoge and tells the host with true.
        intfSI.signalIzbrannogo(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mojContext = null;
    }

    public class MojAdapterKartinok extends BaseAdapter {

        private LayoutInflater mInflater;

        MojAdapterKartinok(){
            // Falls back to mojContext when the fragment has no context at construction time.
            if (getContext() != null) {
                mInflater = LayoutInflater.from(getContext());
            } else {
                mInflater = LayoutInflater.from(mojContext);
            }
        }

        public void obnovitbAdapter(ArrayList<Integer> massiv){
            //копия нужна, если передан сам izbrannoeMassivInteger
            ArrayList<Integer> novijMassiv = new ArrayList<Integer>(massiv);
            izbrannoeMassivInteger.clear();
            izbrannoeMassivInteger.addAll(novijMassiv);
            if (izbrannoeMassivInteger.size() == 0){
                // An empty list closes the screen through the activity's back action before the
                // adapter is notified.
                getActivity().onBackPressed();
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return izbrannoeMassivInteger.size();
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are plain positions; the listeners use them as indexes into
            // massivIzbrannogo.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;

            if (view == null)
                view = mInflater.inflate(R.layout.punkt_izbrannogo, parent, false);

            ImageView kartinkaApv = view.findViewById(R.id.kontejner_kartinki_izbrannogo);

            int valueInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                    getResources().getDisplayMetrics());

            // Reads massivIzbrannogo at this position rather than izbrannoeMassivInteger, so both
            // lists must keep the same order; each thumbnail is screen wide, 150 dp high and
            // center-cropped.
            Picasso.get().load(new File( GlavnijEkran.putbkfajlam + "/" + GlavnijEkran.nazvanieKartinki + String.valueOf(FragmentKartinki.massivIzbrannogo.get(position)) + ".jpg")).resize(GlavnijEkran.razmerEkranaWidth, valueInPixels).centerCrop().into(kartinkaApv);

            return view;
        }
    }

    public class NastrojkaContenta {

        public void InicializacijaContenta(boolean vklIskljmaintana){
            if (vklIskljmaintana) {
                papka_izbrannogo = new File( GlavnijEkran.putbkfajlam + "/");
                //Узнаем число файлов в папке избранного
                chisloFajlov = papka_izbrannogo.listFiles().length;
                // Cleared first: a recreated view runs this again on the same instance.
                izbrannoeMassivInteger.clear();
                for (int i = 0; i < chisloFajlov; i++){
                    izbrannoeMassivInteger.add(i, FragmentKartinki.massivIzbrannogo.get(i));
                }
                if (izbrannoeMassivInteger != null) {
                    spisokKartinok.setAdapter(adapterKartinok);
                }
            }
        }
    }
}
