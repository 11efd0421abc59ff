/*
 * Lists recommended games, each row showing name, note, logo and a download/cancel button driven
 * by the game's download id, where -1 means nothing is queued. Touching the button passes the game
 * to downloadGame or cancelDownloadGame, which queue or remove the file in the system
 * DownloadManager and keep an "x"-separated list of queued ids in preferences under
 * "game_download_ids". notifyDataSetChanged then makes getView redraw the button. Rows are built
 * once per position and kept in a SparseArray, so later getView calls only refresh the button.
 */
package com.alsarel.weisq.adapter;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.GetGameList;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.Tools;

import java.util.HashMap;
import java.util.List;

public class RecommendGameAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private List<GetGameList> list;

  private Context context;

  private BitmapLoader loader;
  /**
   * Package of the system download provider: its enabled state is checked before queueing, and its
   * app-details settings page is opened when it is off.
   */
  private static final String DOWNLOAD_PKG = "com.android.providers.downloads";


  public RecommendGameAdapter(Context context, List<GetGameList> list) {
    super();
    this.context = context;
    this.list = list;
    inflater = LayoutInflater.from(context);
    loader = new BitmapLoader(context);
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Row cache keyed by position and created lazily in getView. convertView is never reused, so
   * each position keeps its own inflated row for the adapter's lifetime.
   */
  private SparseArray<View> contentView;

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View v = null;
    if (contentView == null) {
      contentView = new SparseArray<View>();
    }

    // On the first request for this position, the row is inflated and its static parts are bound:
    // name, note, logo and touch listener. Later requests go straight to the button refresh below.
    if (contentView.get(position) == null)// 如果当前需要的View不在SparseArray中，那么创建一个View，
    {
      v = inflater.inflate(R.layout.item_game_manager_recommend, null);
      ImageView ivLogo = (ImageView) v.findViewById(R.id.iv_item_game_manager_recommend);
      TextView tvName = (TextView) v.findViewById(R.id.tv_item_game_manager_recommend);
      tvName.setText(list.get(position).getGname());

      TextView tvNote = (TextView) v.findViewById(R.id.tv_item_game_manager_note);
      tvNote.setText(list.get(position).getGnote());
      Bitmap bmp =
          loader.loadBitmap(ivLogo, list.get(position).getGamelog(),
              new BitmapLoader.ImageCallBack() {

                @Override
                public void imageLoad(ImageView imgview, Bitmap bitmap) {
                  if (imgview != null && bitmap != null) {
                    imgview.setImageBitmap(bitmap);
                  }
                }
              });
      if (bmp != null) {// 有bitmap
        ivLogo.setImageBitmap(bmp);
      }
      final Button btnDownload =
          (Button) v.findViewById(R.id.btn_item_game_manager_recommend);
      // The position travels in the tag, so the listener reads which game to act on from the view
      // it was attached to.
      btnDownload.setTag(position);
      btnDownload.setOnTouchListener(new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
          // Acting only on ACTION_UP makes one full tap toggle once. Because the listener returns
          // true for every event, the button consumes the whole gesture.
          if (event.getAction() == MotionEvent.ACTION_UP) {// 这个切记不能是DOWN事件
            int p = (Integer) view.getTag();
            // An id of -1 starts a download; any other id is a running download to cancel.
            if (list.get(p).getDownloadId() == -1) {
              downloadGame(list.get(p));
              notifyDataSetChanged();
            } else {
              cancelDownloadGame(list.get(p));
              notifyDataSetChanged();
            }
          }
          return true;
        }
      });

      contentView.append(position, v);
    } else
      // contentView中存在该View的Cache
      v = contentView.get(position);

    // This runs for cached and fresh rows alike, so the button reflects the current download id
    // and install state after each notifyDataSetChanged.
    final Button btnDownload =
        (Button) v.findViewById(R.id.btn_item_game_manager_recommend);
    // The button shows only when a download path exists and the game is not installed. Its
    // background is the download image for id -1 and the cancel image otherwise.
    if (!TextUtils.isEmpty(list.get(position).getDownpath()) && !list.get(position).isInstalled()) {
      if (list.get(position).getDownloadId() == -1) {
        btnDownload.setBackgroundResource(R.drawable.btn_game_manager_download);//下载
      } else {
        btnDownload.setBackgroundResource(R.drawable.btn_game_manager_cancel);//取消
      }
      btnDownload.setVisibility(View.VISIBLE);
    } else {
      btnDownload.setVisibility(View.GONE);
    }
    return v;
  }

  /**
   * 使用系统的下载
   */
  private synchronized void downloadGame(GetGameList game) {
    // Only paths beginning with "http:" are handled. For any other path nothing happens and the id
    // stays -1.
    if (game.getDownpath().startsWith("http:")) {
      // 判断下载管理器是否可用
      int state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
      // If the lookup throws, state keeps its DISABLED default, so the disabled branch below runs
      // after this toast.
      try {
        state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PKG);
      } catch (Exception e) {
        Toast.makeText(context, "请先启用下载管理器", Toast.LENGTH_SHORT).show();
      }
      // ENABLED and DEFAULT both count as usable. Any other state opens the settings page and
      // returns without queueing; a missing settings screen is ignored.
      if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED
          && state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
        try {
          Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          intent.setData(Uri.parse("package:" + DOWNLOAD_PKG));
          context.startActivity(intent);
          Toast.makeText(context, "请先启用下载管理器", Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e) {
        }
        return;
      }

      Uri uri = Uri.parse(game.getDownpath());
      DownloadManager downloadManager =
          (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
      DownloadManager.Request request = new DownloadManager.Request(uri);
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
          | DownloadManager.Request.NETWORK_WIFI);
      request.setVisibleInDownloadsUi(true);
      long id = downloadManager.enqueue(request);
      game.setDownloadId(id);
      String ids = Tools.getGameIdsString(context);
      // The new id is appended with "x" as the separator: a stored "12x15" plus id 20 becomes
      // "12x15x20", and an empty store becomes just "20".
      if (TextUtils.isEmpty(ids)) {
        ids = String.valueOf(id);
      } else {
        ids = new StringBuilder(ids).append("x").append(id).toString();
      }

      HashMap<String, String> keysAndValues = new HashMap<String, String>();
      keysAndValues.put("game_download_ids", ids);
      Tools.updatePreferences(context, keysAndValues);// 适合修改少量的数据(存在XML)
      Toast.makeText(context, "开始下载 " + game.getGname(), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 取消下载使用系统的下载
   */
  private synchronized void cancelDownloadGame(GetGameList game) {
    // The stored list is rewritten without this game's id before the task is removed from
    // DownloadManager and the id is reset to -1.
    List<String> ids = Tools.getGameIdsList(context);
    if (ids != null && ids.size() > 0) {
      // Ids are matched as strings against String.valueOf of the download id.
      ids.remove(String.valueOf(game.getDownloadId()));
      StringBuffer sb = new StringBuffer();
      for (String id : ids) {
        sb.append(id);
        sb.append("x");
      }
      // Each id was followed by "x", so the trailing one is dropped: ["12","20"] gives "12x20x"
      // and then "12x20". If no ids remain, an empty string is stored.
      if (sb.length() > 1) {// 去除结尾多余的一个 "x"
        sb.deleteCharAt(sb.length() - 1);
      }
      HashMap<String, String> keysAndValues = new HashMap<String, String>();
      keysAndValues.put("game_download_ids", sb.toString());
      Tools.updatePreferences(context, keysAndValues);// 适合修改少量的数据(存在XML)
    }
    // 另一个下载管理器中删除这个下载任务
    DownloadManager downloadManager =
        (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    // This runs even when the stored list was null or empty, so the task removal and the id reset
    // happen in every case.
    downloadManager.remove(game.getDownloadId());
    game.setDownloadId(-1);
    Toast.makeText(context, "取消下载 " + game.getGname(), Toast.LENGTH_SHORT).show();
  }
}
