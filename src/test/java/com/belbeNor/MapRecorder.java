package com.belbeNor;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the map engine that Play services would hand over, which Robolectric does not
 * have: a GoogleMap whose delegate keeps what the app asks of it (map type, camera, markers, lines,
 * circles, listeners) and answers with that state. Shapes are proxies of the library's internal
 * delegates; which public call reached one is read from the calling frame, as the internal method
 * names are obfuscated. Nothing is drawn.
 */
public class MapRecorder {
    /** One marker, polyline or circle: its properties by public name ("Position", "Radius"...). */
    public static class Shape {
        public final String kind;
        public final Map<String, Object> props = new HashMap<>();
        public boolean removed = false;

        Shape(String kind) {
            this.kind = kind;
        }

        public LatLng latLng(String name) {
            return (LatLng) props.get(name);
        }
    }

    public final List<Shape> shapes = new ArrayList<>();
    public final Map<String, Object> listeners = new HashMap<>();
    public int mapType = -1;
    public CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    public final GoogleMap map;

    public MapRecorder() {
        try {
            for (Method m : CameraUpdateFactory.class.getDeclaredMethods()) {
                if (m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == ICameraUpdateFactoryDelegate.class) {
                    m.invoke(null, proxy(ICameraUpdateFactoryDelegate.class, (p, m2, a) -> ObjectWrapper.wrap(new Object[]{m2.getName(), a})));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::onMap));
    }

    /** Hands the map to lxGoogleMap as Play services would once it is ready, and returns the recorder. */
    public static MapRecorder readyOn(belbeNor target) {
        MapRecorder rec = new MapRecorder();
        ((lxGoogleMap) target).onMapReady(rec.map);
        return rec;
    }

    /** The Google map that belbeNorUtil holds. */
    @SuppressWarnings("unchecked")
    public static belbeNor googleMap() throws Exception {
        Field f = belbeNorUtil.class.getDeclaredField("mSupMapList");
        f.setAccessible(true);
        return ((Map<belbeNorUtil.MapType, belbeNor>) f.get(belbeNorUtil.getInstance())).get(belbeNorUtil.MapType.Google);
    }

    /** Shapes of a kind ("Marker", "Polyline", "Circle") still on the map. */
    public List<Shape> live(String kind) {
        List<Shape> out = new ArrayList<>();
        for (Shape s : shapes) {
            if (s.kind.equals(kind) && !s.removed) out.add(s);
        }
        return out;
    }

    /** A tap on the map at a point, as the map reports it. */
    public void click(double lat, double lon) throws Exception {
        Object l = listeners.get("setOnMapClickListener");
        for (Method m : l.getClass().getMethods()) {
            if (m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == LatLng.class) {
                m.setAccessible(true);
                m.invoke(l, new LatLng(lat, lon));
                return;
            }
        }
    }

    /** The camera came to rest, as the map reports after it moves. */
    public void cameraMoved() throws Exception {
        Object l = listeners.get("setOnCameraMoveListener");
        for (Method m : l.getClass().getMethods()) {
            if (m.getParameterTypes().length == 0 && m.getReturnType() == void.class && m.getDeclaringClass() != Object.class) {
                m.setAccessible(true);
                m.invoke(l);
                return;
            }
        }
    }

    /** The screen-to-map rule of the recorded projection: 1e-5 degree a pixel from (lat 0, lon 0) at the top left. */
    public static LatLng fromScreen(float x, float y) {
        return new LatLng(-y * 1e-5, x * 1e-5);
    }

    private Object onMap(Object p, Method m, Object[] a) {
        String n = m.getName();
        switch (n) {
            case "setMapType":
                mapType = (Integer) a[0];
                return null;
            case "getMapType":
                return mapType;
            case "getCameraPosition":
                return camera;
            case "moveCamera":
            case "animateCamera":
                Object[] u = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                Object[] ua = (Object[]) u[1];
                if (u[0].equals("newLatLngZoom")) camera = CameraPosition.fromLatLngZoom((LatLng) ua[0], (Float) ua[1]);
                else if (u[0].equals("newLatLng")) camera = CameraPosition.fromLatLngZoom((LatLng) ua[0], camera.zoom);
                else if (u[0].equals("zoomTo")) camera = CameraPosition.fromLatLngZoom(camera.target, (Float) ua[0]);
                return null;
            case "addMarker":
                return shape("Marker", m.getReturnType(), "Position", ((MarkerOptions) a[0]).getPosition());
            case "addPolyline":
                return shape("Polyline", m.getReturnType(), "Points", new ArrayList<>(((PolylineOptions) a[0]).getPoints()));
            case "addCircle": {
                CircleOptions o = (CircleOptions) a[0];
                Object s = shape("Circle", m.getReturnType(), "Center", o.getCenter());
                shapes.get(shapes.size() - 1).props.put("Radius", o.getRadius());
                return s;
            }
            case "getProjection":
                return proxy(m.getReturnType(), (p2, m2, a2) -> {
                    if (!m2.getName().equals("fromScreenLocation")) return deflt(m2.getReturnType());
                    android.graphics.Point pt = ObjectWrapper.unwrap((IObjectWrapper) a2[0]);
                    return fromScreen(pt.x, pt.y);
                });
        }
        if (n.startsWith("setOn")) {
            listeners.put(n, a[0]);
            return null;
        }
        if (m.getReturnType().isInterface()) {
            return proxy(m.getReturnType(), (p2, m2, a2) -> deflt(m2.getReturnType()));
        }
        return deflt(m.getReturnType());
    }

    private Object shape(String kind, Class<?> type, String key, Object value) {
        final Shape s = new Shape(kind);
        s.props.put(key, value);
        shapes.add(s);
        return proxy(type, (p, m, a) -> {
            String api = caller();
            if (api.equals("remove")) {
                s.removed = true;
            } else if (api.equals("hashCode")) {
                return System.identityHashCode(s);
            } else if (api.equals("equals")) {
                return p == a[0];
            } else if (api.startsWith("set") && a != null && a.length == 1) {
                s.props.put(api.substring(3), a[0]);
            } else if (api.startsWith("get") && s.props.containsKey(api.substring(3))) {
                return s.props.get(api.substring(3));
            } else {
                s.props.put(api, a == null ? true : a);
            }
            return deflt(m.getReturnType());
        });
    }

    /** The public maps-model method that called into a shape's delegate. */
    private static String caller() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().startsWith("com.google.android.gms.maps.model.")) return e.getMethodName();
        }
        return "";
    }

    private static Object deflt(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == long.class) return 0L;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler h) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "hashCode": return System.identityHashCode(p);
                    case "equals": return p == a[0];
                    default: return type.getSimpleName();
                }
            }
            if (m.getName().equals("asBinder")) return null;
            return h.invoke(p, m, a);
        });
    }
}
