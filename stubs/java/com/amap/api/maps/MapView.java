/*
 * Draws a plain ground with polygons and marker icons instead of map tiles, and turns touches only
 * into taps and drags.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;

/**
 * Stand-in of AMap's map view (the real one renders map tiles natively, which can't run here): a
 * plain ground with the markers' icons and the polygons drawn at their places; a tap hits the
 * marker under it or the map, a drag moves the camera.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /** The map's width, or a phone screen's while the view is not laid out. */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : 720;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : 1280;
    }

    /**
     * These lifecycle methods are empty, unlike the AMap SDK's MapView, which needs them to start,
     * pause and save its map; only onDestroy does work here, stopping location reports.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        Projection projection = map.getProjection();
        for (Polygon polygon : map.polygons) {
            Path path = new Path();
            for (LatLng point : polygon.getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (path.isEmpty()) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            path.close();
            paint.setColor(Color.argb(0x66, 0x32, 0xB1, 0x6C));
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = null;
            for (BitmapDescriptor d : marker.getIcons()) {
                if (d != null && d.getBitmap() != null && !d.getBitmap().isRecycled()) icon = d.getBitmap();
            }
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > 16 || Math.abs(event.getY() - downY) > 16) dragging = true;
                if (dragging) {
                    map.drag(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) map.tap((int) event.getX(), (int) event.getY());
                return true;
            default:
                return true;
        }
    }
}
