// Stand-in for the AMap 2D map SDK's MapView: a plain FrameLayout drawing a Web Mercator view of the
// camera, the "my location" dot, each marker as a child ImageView (tag: the Marker; a click on it is a
// tap on the marker) and the shown info windows; a touch on the map itself is a map click there.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

public class MapView extends FrameLayout {

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here: the map already exists from the constructor, while the SDK's MapView must get
     * this call before its map is used.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.resume();
    }

    public void onPause() {
        map.pause();
    }

    /**
     * Only stops the location polling; the markers, listeners and view stay.
     */
    public void onDestroy() {
        map.pause();
    }

    /**
     * Empty: camera and markers are not saved, unlike the SDK, which stores the map state here.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    void addMarkerView(final Marker marker, MarkerOptions options) {
        ImageView view = new ImageView(getContext());
        if (options.getIcon() != null) {
            view.setImageBitmap(options.getIcon().getBitmap());
        }
        view.setVisibility(options.isVisible() ? VISIBLE : GONE);
        view.setTag(marker);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerClicked(marker);
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Width of the whole world in pixels at the camera's zoom: 256dp at zoom 0. */
    private double worldSize() {
        return 256 * density * Math.pow(2, map.zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    private float screenX(LatLng p) {
        return (float) (worldX(p.longitude) - worldX(map.target.longitude) + getWidth() / 2.0);
    }

    private float screenY(LatLng p) {
        return (float) (worldY(p.latitude) - worldY(map.target.latitude) + getHeight() / 2.0);
    }

    private LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double wx = x - getWidth() / 2.0 + worldX(map.target.longitude);
        double wy = y - getHeight() / 2.0 + worldY(map.target.latitude);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size)))), wx / size * 360 - 180);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng position = ((Marker) child.getTag()).getPosition();
            int x = Math.round(screenX(position)) - child.getMeasuredWidth() / 2;
            int y = Math.round(screenY(position));
            child.layout(x, y - child.getMeasuredHeight(), x + child.getMeasuredWidth(), y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A flat fill with no tiles or labels, unlike the SDK's drawn map; markers and the
        // location dot sit on it.
        canvas.drawColor(0xFFF2EFE9);
        if (map.myLocation != null) {
            LatLng me = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            paint.setColor(0xFF3A8DFF);
            canvas.drawCircle(screenX(me), screenY(me), 8 * density, paint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Marker marker = (Marker) child.getTag();
            String text = TextUtils.isEmpty(marker.getTitle()) ? marker.getSnippet()
                    : marker.getTitle() + (TextUtils.isEmpty(marker.getSnippet()) ? "" : " " + marker.getSnippet());
            if (!marker.isInfoWindowShown() || child.getVisibility() != VISIBLE || TextUtils.isEmpty(text)) {
                continue;
            }
            float half = paint.measureText(text) / 2 + 8 * density;
            float x = (child.getLeft() + child.getRight()) / 2f;
            float bottom = child.getTop() - 4 * density;
            paint.setColor(Color.WHITE);
            canvas.drawRect(x - half, bottom - 26 * density, x + half, bottom, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(text, x, bottom - 8 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No pan or zoom gestures; each finger lift, even after a drag, counts as a map click.
        if (event.getAction() == MotionEvent.ACTION_UP && map.onMapClickListener != null) {
            map.onMapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }
}
