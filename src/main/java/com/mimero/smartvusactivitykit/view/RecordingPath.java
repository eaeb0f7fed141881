/*
 * A Path that also records its vertices as serializable points, so the outline can be rebuilt
 * later. moveTo starts a new record, lineTo appends to it, reset clears it, and set copies the
 * points of another RecordingPath. toPath turns the record back into a closed polygon.
 */
package com.mimero.smartvusactivitykit.view;

import android.graphics.Path;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class RecordingPath extends Path implements Serializable {
    public static class PathPoint implements Serializable {
        PathPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
        float x;
        float y;
    }
    /**
     * Only this list is carried by Java serialization, because Path itself is not Serializable.
     */
    private ArrayList<PathPoint> points;

    public RecordingPath() {
        points = new ArrayList<PathPoint>();
    }

    public Path toPath() {
        // An empty record yields null, so callers must check the result before drawing.
        if (points.size() == 0) {
            return null;
        } else {
            Path p = new Path();
            p.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                p.lineTo(points.get(i).x, points.get(i).y);
            }
            // Joins the last point back to the first, so three points give a triangle.
            p.close();
            return p;
        }
    }

    @Override
    public void moveTo(float x, float y) {
        super.moveTo(x, y);
        // Only the latest subpath is kept; earlier ones stay in the Path but leave the point
        // record.
        points.clear();
        PathPoint p = new PathPoint(x, y);
        points.add(p);
        Log.d("ttt", "moveTo: ");
    }

    @Override
    public void lineTo(float x, float y) {
        super.lineTo(x, y);
        PathPoint p = new PathPoint(x, y);
        points.add(p);
        Log.d("ttt", "lineTo: ");
    }

    @Override
    public void reset() {
        super.reset();
        points.clear();
    }

    @Override
    public void set(@NonNull Path src) {
        super.set(src);
        // A copy from itself keeps the list; a plain Path source leaves the list empty.
        if (src != this) {
            points.clear();
            if (src instanceof RecordingPath) {
                points.addAll(((RecordingPath) src).points);
            }
        }
    }

    /**
     * Appends to the record without drawing, so the record and the Path geometry can differ.
     */
    public void addPoints(ArrayList<PathPoint> p) {
        points.addAll(p);
    }

    public ArrayList<PathPoint> getPoints() {
        return points;
    }

}
