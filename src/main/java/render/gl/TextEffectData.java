package render.gl;

import java.util.ArrayList;

public final class TextEffectData {
    public int maxCount = 20;
    public ArrayList<String> strings;
    public ArrayList<Float> floats;

    /**
     * Both lists are created on first add, so floats and strings stay null until something is
     * added.
     */
    public final void addFloat(float f) {
        ArrayList<Float> arrayList = floats;
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            floats = arrayList;
        }
        arrayList.add(f);
    }

    public final void addString(String str) {
        ArrayList<String> arrayList = strings;
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            strings = arrayList;
        }
        arrayList.add(str);
    }

    public float threshold = 0.2f;
}
