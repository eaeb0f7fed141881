package app.ralvanex;

/**
 * Stand-in: the compiled bitcode of the "imageexenhancer" RenderScript kernel, which the RenderScript
 * compiler produces and this build cannot. It holds no bitcode, so creating an ImageExEnhancer
 * fails with RSRuntimeException; nothing in the app creates one.
 */
class ImageExEnhancerBitCode {

    static byte[] getBitCode32() {
        return new byte[0];
    }

    static byte[] getBitCode64() {
        return new byte[0];
    }
}
