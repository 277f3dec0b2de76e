/*
 * Map overlay that shows one marker per Cluster. Clusters of a single item show that contact's
 * picture through IconDrawable. Larger clusters show their count through CountDrawable.
 * SizedDrawable is the marker handed to the superclass. A tap passes the cluster's items and
 * position to the OverlayCallback. After construction the item list never changes, so positions
 * stay stable for drawing, tapping and getFlatItems.
 */
package cn.meldetro.ctrl.maptable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.model.ContactSummary;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.r;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UiIconOverlay extends com.amap.mapapi.map.a
{
    static class UiOverlayItem extends OverlayItem
    {
        /**
         * Holds the same list object as the Cluster, not a copy.
         */
        ArrayList   clusterItems;
        Bitmap      icon;

        UiOverlayItem(Cluster cluster)
        {
            // sumY is passed in the slot where MapUtil.toGeoPoint passes latitude, and sumX in the
            // longitude slot. The long means are narrowed to int.
            super(new GeoPoint((int) cluster.sumY, (int) cluster.sumX), "", "");

            clusterItems    = cluster.items;
            icon            = null;
        }
    }

    private OverlayCallback     callback;
    private SizedDrawable       clusterMarker;
    private IconDrawable        singleMarker;
    private CountDrawable       countMarker;
    private List                items;
    private ArrayList           flatItems;

    public UiIconOverlay(OverlayCallback callback, List clusters, SizedDrawable clusterMarker, IconDrawable singleMarker, CountDrawable countMarker)
    {
        super(clusterMarker);

        this.callback           = callback;
        this.clusterMarker      = clusterMarker;
        this.singleMarker       = singleMarker;
        this.countMarker        = countMarker;
        this.items              = new ArrayList(clusters.size());

        for (Iterator i = clusters.iterator(); i.hasNext();)
        {
            Cluster         cluster     = (Cluster) i.next();
            UiOverlayItem   item        = new UiOverlayItem(cluster);

            if (cluster.items.size() == 1)
            {
                // Only single-item clusters get a picture, and their item must be a
                // ContactSummary.
                item.icon = ImageHelper.loadBitmap(callback.getApp(), ((ContactSummary) cluster.items.get(0)).pic, null, 50.0F, 50.0F, 25.0F, true);
            }

            this.items.add(item);
        }

        // Runs after items is filled, because c() and c(int) read items.
        d();

        a(clusterMarker);
        a(singleMarker);
        a(countMarker);
    }

    protected UiOverlayItem getItem(int pos)
    {
        return (UiOverlayItem) items.get(pos);
    }

    /**
     * Frees the loaded pictures. Later draws then pass a null bitmap, so IconDrawable falls back
     * to its resource badge.
     */
    public void recycleBitmaps()
    {
        for (Iterator i = items.iterator(); i.hasNext();)
        {
            UiOverlayItem   item    = (UiOverlayItem) i.next();

            if (item.icon != null)
            {
                item.icon.recycle();
                item.icon = null;
            }
        }
    }

    @Override
    public void a(Canvas canvas, MapView mapView, boolean shadow)
    {
        super.a(canvas, mapView, shadow);

        r   projection  = mapView.j();

        // Iterates from the last item to the first, so item 0 is painted last and ends up on top.
        // The two marker drawables are shared. Each item mutates one of them with its own pivot
        // and content just before drawing it.
        for (int i = c() - 1; i >= 0; --i)
        {
            UiOverlayItem   item        = (UiOverlayItem) e(i);
            Point           pt          = projection.a(item.b(), null);
            int             n           = item.clusterItems.size();

            if (n == 1)
            {
                singleMarker.setBitmap(item.icon, pt.x, pt.y);
                singleMarker.draw(canvas);
            }
            else
            {
                countMarker.setCount(n, pt.x, pt.y);
                countMarker.draw(canvas);
            }
        }
    }

    /**
     * Builds, once, a list of every item across all clusters, in cluster order. The first pass
     * totals the sizes so the list is allocated at its exact capacity. Because items never
     * changes, the cached list stays valid.
     */
    public ArrayList    getFlatItems()
    {
        if (flatItems == null)
        {
            int size = 0;

            for (Iterator i = items.iterator(); i.hasNext();)
            {
                UiOverlayItem item = (UiOverlayItem) i.next();
                size += item.clusterItems.size();
            }

            flatItems = new ArrayList(size);

            for (Iterator i = items.iterator(); i.hasNext();)
            {
                UiOverlayItem item = (UiOverlayItem) i.next();
                flatItems.addAll(item.clusterItems);
            }
        }

        return flatItems;
    }

    @Override
    protected boolean b(int i)
    {
        // The superclass result is returned unchanged. The callback always receives the tapped
        // cluster's items.
        boolean         result  = super.b(i);
        UiOverlayItem   item    = (UiOverlayItem) items.get(i);
        callback.showNearby(item.clusterItems, item.b());

        return result;
    }

    @Override
    public int c()
    {
        // The item count comes from this class's own list.
        return items.size();
    }

    @Override
    protected OverlayItem c(int arg0)
    {
        return getItem(arg0);
    }
}
