/*
 * Shows sticker packs stored as asset folders in grids and hands back the sticker the user taps.
 * At creation the pack_0 file list is loaded into the first grid. Each of four pack cards then
 * reloads the shared stickerList from its own folder, builds a fresh adapter on one of four
 * GridViews, shows that grid and hides the rest. A tap on a grid opens the asset at the tapped
 * position, decodes it into the static stickerbitmap, sets RESULT_OK and finishes. The back button
 * and the back key finish with no result set.
 */
package lanrotix.familyphotocollage.TextSticker;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import lanrotix.familyphotocollage.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Stickermain_activity extends AppCompatActivity implements View.OnClickListener {



    private GridView cd_gridview_sticker,cd_gridview_sticker2, cd_gridview_sticker3,cd_gridview_sticker4,cd_gridview_sticker5;
    /**
     * Asset paths of the pack shown last, relative to the assets root. Each load replaces the list
     * rather than clearing it. Every click handler reads this field at tap time, so a tap resolves
     * against the last loaded pack, which is the one whose grid was just made visible.
     */
    private ArrayList<String> stickerList;
    private StickerAdapter stickadapter;
    private ImageView st_Back;


    /**
     * Four cards pick a pack, and the start images beside them mark the chosen one.
     */
    private CardView cd_stick1, cd_stick2, cd_stick3,cd_stick4,cd_stick5;

    private ImageView start1, start2, start3,start4,start5;
    private TextView textsticker_name;


    /**
     * Holds the picked sticker for the caller. The result carries only RESULT_OK and no Intent, so
     * this static field is the only route the bitmap takes out. It keeps the last decoded bitmap
     * after the activity ends.
     */
    public static Bitmap stickerbitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickermain_activity);
        // Must run before bind, which builds the first adapter from stickerList. Called the other
        // way round, the adapter would get a null list.
        listFiles("pack_0");
        bind();



    }

    private void bind()
    {

        st_Back=findViewById(R.id.st_Back);
        st_Back.setOnClickListener(this);

        textsticker_name =findViewById(R.id.textsticker_name);



        cd_gridview_sticker2 =findViewById(R.id.cd_gridview_sticker2);
        cd_gridview_sticker=findViewById(R.id.cd_gridview_sticker);

        cd_gridview_sticker3=findViewById(R.id.cd_gridview_sticker3);
        cd_gridview_sticker4=findViewById(R.id.cd_gridview_sticker4);


        // The first grid starts with pack_0, the same pack the Love card loads, but the Love card
        // shows it in the second grid instead.
        stickadapter=new StickerAdapter(stickerList,this);
        cd_gridview_sticker.setAdapter(stickadapter);


        // Picking a sticker decodes it from assets and returns it to the caller
        cd_gridview_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                InputStream open;
                AssetManager asset = getAssets();
                try {
                    // pos indexes stickerList directly, which holds because this grid's adapter
                    // was built from the list loaded last.
                    open = asset.open(stickerList.get(pos));
                    stickerbitmap = BitmapFactory.decodeStream(open);
                    open.close();
                    // The bitmap is stored before setResult and finish, so it is in place when the
                    // caller handles RESULT_OK. On IOException none of these run, and the activity
                    // stays open for another pick.
                    setResult(RESULT_OK);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        });




        // Each card, when tapped, shows its own indicator and hides the other three.
        start1=findViewById(R.id.start1);
        start2=findViewById(R.id.start2);
        start3=findViewById(R.id.start3);
        start4=findViewById(R.id.start4);


        cd_stick1 =findViewById(R.id.cd_stick1);
        cd_stick2=findViewById(R.id.cd_stick2);
        cd_stick3=findViewById(R.id.cd_stick3);
        cd_stick4=findViewById(R.id.cd_stick4);



        cd_stick1.setOnClickListener(this);
        cd_stick2.setOnClickListener(this);
        cd_stick3.setOnClickListener(this);
        cd_stick4.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        // Each pack case follows the same steps. It sets the indicators and title, reloads
        // stickerList, attaches a new adapter and click handler to that pack's grid, shows it,
        // then hides the other three grids.
        switch (view.getId())
        {
            // Leaves like the back key does, with no result set.
            case R.id.st_Back:
                finish();
                break;

            // Love card: pack_0 goes into the second grid, not the first. For example, after Crown
            // then Love, the first grid is hidden and the second grid shows pack_0.
            case R.id.cd_stick1:

                start1.setVisibility(View.VISIBLE);
                start2.setVisibility(View.GONE);
                start3.setVisibility(View.GONE);
                start4.setVisibility(View.GONE);

                textsticker_name.setText("Love");

                listFiles("pack_0");
                stickadapter=new StickerAdapter(stickerList,this);
                // A new adapter is built on each tap because stickerList is a new object after
                // every load, and the old adapter still points at the previous list.
                cd_gridview_sticker2.setAdapter(stickadapter);
                cd_gridview_sticker2.setVisibility(View.VISIBLE);


                // setOnItemClickListener replaces any earlier handler, so tapping the same card
                // again leaves one handler on this grid.
                cd_gridview_sticker2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        InputStream open;
                        AssetManager asset = getAssets();
                        try {
                            open = asset.open(stickerList.get(pos));
                            stickerbitmap = BitmapFactory.decodeStream(open);
                            open.close();
                            setResult(RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                });


                // The other grids are hidden after this one is filled, so one grid is visible at a time.
                cd_gridview_sticker.setVisibility(View.GONE);
                cd_gridview_sticker3.setVisibility(View.GONE);
                cd_gridview_sticker4.setVisibility(View.GONE);




                break;



            // Crown card: pack_1 goes into the first grid, replacing the pack_0 adapter it was
            // given at start.
            case R.id.cd_stick2:

                start1.setVisibility(View.GONE);
                start2.setVisibility(View.VISIBLE);
                start3.setVisibility(View.GONE);
                start4.setVisibility(View.GONE);
                textsticker_name.setText("Crown");

                listFiles2("pack_1" );
                stickadapter=new StickerAdapter(stickerList,this);
                cd_gridview_sticker.setAdapter(stickadapter);
                cd_gridview_sticker.setVisibility(View.VISIBLE);

                cd_gridview_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        InputStream open;
                        AssetManager asset = getAssets();
                        try {
                            open = asset.open(stickerList.get(pos));
                            stickerbitmap = BitmapFactory.decodeStream(open);
                            open.close();
                            setResult(RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                });


                // The second grid is hidden here as well, in case Love filled it earlier.
                cd_gridview_sticker2.setVisibility(View.GONE);
                cd_gridview_sticker3.setVisibility(View.GONE);
                cd_gridview_sticker4.setVisibility(View.GONE);



                break;


            // Comic card: pack_2 goes into the third grid. The order in which the indicators are
            // set does not matter, since each gets a fixed state.
            case R.id.cd_stick3:

                start1.setVisibility(View.GONE);
                start2.setVisibility(View.GONE);
                start4.setVisibility(View.GONE);
                start3.setVisibility(View.VISIBLE);
                textsticker_name.setText("Comic");

                listFiles2("pack_2" );
                stickadapter=new StickerAdapter(stickerList,this);
                cd_gridview_sticker3.setAdapter(stickadapter);
                cd_gridview_sticker3.setVisibility(View.VISIBLE);

                cd_gridview_sticker3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        InputStream open;
                        AssetManager asset = getAssets();
                        try {
                            open = asset.open(stickerList.get(pos));
                            stickerbitmap = BitmapFactory.decodeStream(open);
                            open.close();
                            setResult(RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                });




                cd_gridview_sticker2.setVisibility(View.GONE);
                cd_gridview_sticker4.setVisibility(View.GONE);

                cd_gridview_sticker.setVisibility(View.GONE);




                break;

            // Cake card: pack_3 goes into the fourth grid, and the other three grids are hidden
            // after it is shown.
            case R.id.cd_stick4:

                start1.setVisibility(View.GONE);
                start2.setVisibility(View.GONE);
                start3.setVisibility(View.GONE);
                start4.setVisibility(View.VISIBLE);
                textsticker_name.setText("Cake");

                listFiles2("pack_3" );
                stickadapter=new StickerAdapter(stickerList,this);
                cd_gridview_sticker4.setAdapter(stickadapter);
                cd_gridview_sticker4.setVisibility(View.VISIBLE);


                cd_gridview_sticker4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        InputStream open;
                        AssetManager asset = getAssets();
                        try {
                            open = asset.open(stickerList.get(pos));
                            stickerbitmap = BitmapFactory.decodeStream(open);
                            open.close();
                            setResult(RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                });


                cd_gridview_sticker2.setVisibility(View.GONE);
                cd_gridview_sticker3.setVisibility(View.GONE);
                cd_gridview_sticker.setVisibility(View.GONE);

                break;



        }
    }

    /**
     * Replaces stickerList with the asset paths inside folder. The paths are relative to the
     * assets root, which is the form AssetManager.open expects. For example, folder "pack_0"
     * holding "a.png" gives "pack_0/a.png". An empty folder gives an empty list and an empty grid.
     * On IOException the list stays empty.
     */
    private void listFiles(String folder) {
        // A fresh list each call, so a list held by an earlier adapter is left untouched.
        this.stickerList = new ArrayList<>();
        AssetManager assets = getResources().getAssets();
        try {
            String[] list = assets.list(folder);
            // A null listing leaves the list empty instead of failing in the loop.
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    stickerList.add(folder + "/" + list[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps and results as listFiles: folder plus "/" plus each file name, in the order list()
     * returns them.
     */
    private void listFiles2(String folder) {
        // Builds a new list just as listFiles does, so an older adapter keeps its own copy
        // unchanged.
        this.stickerList = new ArrayList<>();
        AssetManager assets = getResources().getAssets();
        try {
            String[] list = assets.list(folder);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    stickerList.add(folder + "/" + list[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves without setting a result, so the caller gets RESULT_CANCELED and stickerbitmap keeps
     * whatever it held before.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
