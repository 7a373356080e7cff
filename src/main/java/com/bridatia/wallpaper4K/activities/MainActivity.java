package com.bridatia.wallpaper4K.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.models.Wallpaper;
import com.bridatia.wallpaper4K.utilities.Constant;
import com.bridatia.wallpaper4K.utilities.DBHelper;
import com.bridatia.wallpaper4K.utilities.SharedPref;
import com.bridatia.wallpaper4K.utilities.Tools;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SharedPref sharedPref;
    List<Wallpaper> items = new ArrayList<>();
    ArrayList<Wallpaper> serverItems = new ArrayList<>();
    boolean showFavorites = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.getTheme(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sharedPref = new SharedPref(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, sharedPref.GET_NUM_OF_COLUMNS_Category_Detail()));
        recyclerView.setAdapter(new AdapterWallpaper());
        loadWallpapers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showFavorites) showList();
    }

    private void loadWallpapers() {
        if (!new Tools(this).isNetworkAvailable()) {
            Tools.toastMessage(this, getString(R.string.msg_offline));
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Constant.URL_WALLPAPERS, null, response -> {
            JSONArray result = response.optJSONArray("result");
            serverItems.clear();
            for (int i = 0; result != null && i < result.length(); i++) {
                JSONObject o = result.optJSONObject(i);
                Wallpaper w = new Wallpaper();
                w.image_id = o.optString("image_id");
                w.type = o.optString("type");
                w.image_url = o.optString("image_url");
                w.image_upload = o.optString("image_upload");
                w.category_name = o.optString("category_name");
                w.resolution = o.optString("resolution");
                w.size = o.optString("size");
                w.mime = o.optString("mime");
                w.tags = o.optString("tags");
                w.views = o.optLong("views");
                w.downloads = o.optLong("downloads");
                serverItems.add(w);
            }
            showList();
        }, error -> Tools.toastMessage(this, getString(R.string.msg_error)));
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void showList() {
        items = showFavorites ? new DBHelper(this).getAllFavorites() : serverItems;
        setTitle(showFavorites ? R.string.menu_favorite : R.string.app_name);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.menu_favorite).setChecked(showFavorites);
        menu.findItem(R.id.menu_full_screen).setChecked(sharedPref.getIsFullScreen());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_favorite) {
            showFavorites = !showFavorites;
            item.setChecked(showFavorites);
            showList();
            return true;
        } else if (item.getItemId() == R.id.menu_full_screen) {
            sharedPref.setIsFullScreen(!sharedPref.getIsFullScreen());
            item.setChecked(sharedPref.getIsFullScreen());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openWallpaper(int position) {
        Intent intent = new Intent(this, ActivityImageSlider.class);
        intent.putExtra("POSITION_ID", position);
        intent.putExtra("key.EXTRA_OBJC", items.get(position));
        Bundle bundle = new Bundle();
        bundle.putSerializable("key.ARRAY_LIST", new ArrayList<>(items));
        intent.putExtra("key.BUNDLE", bundle);
        startActivity(intent);
    }

    class AdapterWallpaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_wallpaper, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Wallpaper w = items.get(position);
            String url = w.type.equals("url") ? w.image_url
                    : Constant.SERVER_URL + "upload/thumbs/" + w.image_upload.substring(w.image_upload.lastIndexOf('/') + 1);
            Glide.with(MainActivity.this).load(url.replace(" ", "%20")).placeholder(R.drawable.ic_transparent).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> openWallpaper(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
