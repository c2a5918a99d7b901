/*
 * ParallaxConfig holds a parallax setup: a distance, an image path list and a factor list that the
 * add methods create lazily, and an extra scale.
 */
package render.gl;

import java.util.ArrayList;

public final class ParallaxConfig {
    public int distance = 20;
    public ArrayList<String> imagePaths;
    public ArrayList<Float> factors;

    /**
     * Both lists are created on first add, so factors and imagePaths stay null until something is
     * added.
     */
    public final void addFactor(float factor) {
        ArrayList<Float> arrayList = factors;
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            factors = arrayList;
        }
        arrayList.add(factor);
    }

    /**
     * The two lists fill independently, and nothing here keeps their sizes equal.
     */
    public final void addImagePath(String imagePath) {
        ArrayList<String> arrayList = imagePaths;
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            imagePaths = arrayList;
        }
        arrayList.add(imagePath);
    }

    public float extraScale = 0.2f;
}
