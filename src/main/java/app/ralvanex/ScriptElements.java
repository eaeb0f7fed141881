package app.ralvanex;

import android.renderscript.Element;
import android.renderscript.RenderScript;

/**
 * Stand-in: the element of the kernel's struct, which the RenderScript compiler generates with the
 * bitcode (see ImageExEnhancerBitCode). Built here as a plain 32-bit integer element.
 */
class ScriptElements {

    static Element createElement(RenderScript rs) {
        return Element.I32(rs);
    }
}
