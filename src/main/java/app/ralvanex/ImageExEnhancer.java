/*
 * Gives Java code typed access to a compiled RenderScript named "imageexenhancer". The constructor
 * loads its bitcode and creates the Element descriptors used in type checks. The set* methods
 * write scalar globals or bind allocations to exported global slots, and keep a Java copy of each
 * value. The runPass* methods either call an invokable function by index or launch a kernel over
 * an input and output allocation, checking element types and shapes first. The wrapper only
 * forwards values and never reads them back, so any global a kernel or function uses has to be
 * written before that launch.
 */
package app.ralvanex;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Type;

/**
 * Wrapper for the "imageexenhancer" RenderScript: binds its global allocations,
 * sets its scalar globals and launches its kernels and invokable functions.
 */
public class ImageExEnhancer extends android.renderscript.ScriptC {

    /**
     * Java-side copies of the last value passed to each setter. Kernels see only the native global
     * that the setter wrote, not these fields.
     */
    private Allocation _gEdgeMap;
    private Allocation _gContrastMap;
    private Allocation _gGradientMap;
    private Allocation _gSharpenMap;
    private double _gGainLevel;
    private Allocation _gDetailMap;
    private Allocation _gGlowMap;
    private Allocation _gBlendMap;
    private Allocation _gMaskMap;
    private int _gThreshold;
    private int _gRadius;
    private int _gStrength;
    private Allocation _gOverlayMap;
    private int _gIntensity;
    private Allocation _gBrightnessMapSlot15;
    private Allocation _gNoiseMap;
    private Allocation _gBrightnessMap;
    /**
     * Created once in the constructor so each launch compares against a ready descriptor instead
     * of building one per call.
     */
    private Element mElementI32;
    private Allocation _gSourceMap;
    private Element mFirstAuxElement;
    private Element mSecondAuxElement;
    private Allocation _gColorMap;
    /**
     * Byte descriptor used only by runPass1 for its input and by runPass2 for its output, the two
     * launches that cross between byte and 32-bit integer data.
     */
    private Element mElementU8;
    private Allocation _gToneMap;
    private Element mStructElement;
    private float _gScale;
    private Allocation _gExposureMap;
    private Allocation _gHueMap;
    private Allocation _gHighlightMap;
    private Allocation _gVignetteMap;
    private Allocation _gClarityMap;
    private Allocation _gCurveMap;
    private Allocation _gLutMap;
    private Allocation _gDenoiseMap;
    private Allocation _gShadowMap;
    private Allocation _gWhiteBalanceMap;
    private Allocation _gGrainMap;
    private Allocation _gLookupMap;
    private double _gOffsetLevel;
    private int _gMode;

    /**
     * Loads the script from two bitcode arrays, one for 32-bit and one for 64-bit processes, and
     * then builds the descriptors. The Elements belong to rs, so allocations passed to the run
     * methods should come from the same context.
     */
    public ImageExEnhancer(RenderScript rs) {
        super(rs, "imageexenhancer", ImageExEnhancerBitCode.getBitCode32(), ImageExEnhancerBitCode.getBitCode64());
        mStructElement = ScriptElements.createElement(rs);
        mElementI32 = Element.I32(rs);
        mFirstAuxElement = Element.F32(rs);
        mSecondAuxElement = Element.F64(rs);
        mElementU8 = Element.U8(rs);
    }

    /**
     * Stores ain and binds it to exported global 19, passing null through unchanged. Allocation
     * slots and setVar indices share one numbering here; for example, slot 3 sits between scalar
     * indices 2 and 4. A wrong number would therefore attach the buffer to an unrelated global.
     */
    public void setEdgeMap(Allocation ain) {
        _gEdgeMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 19);
    }


    /**
     * Binds global 14; it follows the same pattern as the other map setters.
     */
    public void setContrastMap(Allocation ain) {
        _gContrastMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 14);
    }


    /**
     * Writes a double to global 39. The Java argument type selects the setVar overload, so it has
     * to match the global's declared type in the script. The method is synchronized, so concurrent
     * calls to the scalar setters apply one at a time.
     */
    public synchronized void setGainLevel(double v) {
        // The native write comes first, so if setVar throws, the cached field keeps its previous
        // value.
        setVar(39, v);
        _gGainLevel = v;
    }

    /**
     * Float global at index 7, written through the float overload of setVar.
     */
    public synchronized void setScale(float v) {
        setVar(7, v);
        _gScale = v;
    }


    /**
     * Binds global 17, which is a different global from the one setBrightnessMapSlot15 binds at
     * 15.
     */
    public void setBrightnessMap(Allocation ain) {
        _gBrightnessMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 17);
    }


    /**
     * Passing null launch options makes the kernel cover every cell of ain.
     */
    public void runPass5(Allocation ain, Allocation aout) {
        runPass5(ain, aout, null);
    }

    /**
     * Launches kernel 5 with I32 in and I32 out. Both element types are checked before forEach,
     * then every Type dimension plus the face and mipmap flags. For example, a 640x480 I32 input
     * with a 640x480 I32 output passes, while a 640x240 output fails the getY test and throws
     * before anything runs. A null ain or aout throws NullPointerException at getType.
     */
    public void runPass5(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        // Element.isCompatible rejects an element of a different data type or size, so a U8 or F32
        // allocation of the same shape fails here.
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        // getCount alone is not enough. A 100x6 and a 200x3 allocation both hold 600 cells, but
        // the getX comparison rejects the pair.
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            // RSRuntimeException is unchecked, so callers are not forced to catch it.
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        // Kernel indices form a separate table from invoke indices, so this launch and runPass5()
        // reach different script functions. The null argument is the user-data slot.
        forEach(5, ain, aout, null, sc);
    }

    /**
     * Double global at index 40.
     */
    public synchronized void setOffsetLevel(double v) {
        setVar(40, v);
        _gOffsetLevel = v;
    }


    /**
     * Full-range launch of kernel 3.
     */
    public void runPass3(Allocation ain, Allocation aout) {
        runPass3(ain, aout, null);
    }

    /**
     * Applies the same I32-to-I32 and shape checks as runPass5, then launches kernel index 3.
     */
    public void runPass3(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(3, ain, aout, null, sc);
    }

    /**
     * Int global 42, the highest exported index written by this class.
     */
    public synchronized void setMode(int v) {
        setVar(42, v);
        _gMode = v;
    }

    /**
     * Binds global 38, which sits between the grain map at 37 and the gain level at 39.
     */
    public void setExposureMap(Allocation ain) {
        _gExposureMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 38);
    }


    /**
     * Full-range launch of kernel 4.
     */
    public void runPass4(Allocation ain, Allocation aout) {
        runPass4(ain, aout, null);
    }

    /**
     * Launches kernel 4 after the I32 and shape checks. Equal shapes mean ain and aout each cover
     * the same cells of the launch.
     */
    public void runPass4(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(4, ain, aout, null, sc);
    }

    /**
     * Int global 4. The int overload of setVar writes 32 bits.
     */
    public synchronized void setStrength(int v) {
        setVar(4, v);
        _gStrength = v;
    }


    /**
     * Binds global 28.
     */
    public void setWhiteBalanceMap(Allocation ain) {
        _gWhiteBalanceMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 28);
    }


    /**
     * Binds global 13.
     */
    public void setDetailMap(Allocation ain) {
        _gDetailMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 13);
    }


    /**
     * Full-range launch of kernel 2.
     */
    public void runPass2(Allocation ain, Allocation aout) {
        runPass2(ain, aout, null);
    }

    /**
     * Reverses runPass1: the input must be I32 and the output U8. Shapes must still match axis by
     * axis, so a 640x480 I32 source needs a 640x480 U8 target even though the byte sizes differ.
     */
    public void runPass2(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(2, ain, aout, null, sc);
    }


    /**
     * Calls invokable function 8 with no arguments. There is nothing to validate and no allocation
     * is passed, so any data it uses must already be in globals.
     */
    public void runPass8() {
        invoke(8);
    }

    /**
     * Int global 1, the lowest scalar index in use.
     */
    public synchronized void setIntensity(int v) {
        setVar(1, v);
        _gIntensity = v;
    }


    /**
     * Binds global 12.
     */
    public void setOverlayMap(Allocation ain) {
        _gOverlayMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 12);
    }


    /**
     * Shares its name with the kernel overloads but targets invoke index 3.
     */
    public void runPass3() {
        invoke(3);
    }

    /**
     * Binds global 24.
     */
    public void setColorMap(Allocation ain) {
        _gColorMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 24);
    }


    /**
     * Full-range launch of kernel 8.
     */
    public void runPass8(Allocation ain, Allocation aout) {
        runPass8(ain, aout, null);
    }

    /**
     * Launches kernel 8 after the I32 and shape checks. It is a separate function from the
     * invokable runPass8().
     */
    public void runPass8(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(8, ain, aout, null, sc);
    }


    /**
     * Calls invokable function 4.
     */
    public void runPass4() {
        invoke(4);
    }

    /**
     * Int global 6. The method is synchronized like the other scalar setters, and setVar runs
     * before the cache is updated.
     */
    public synchronized void setSharpness(int v) {
        setVar(6, v);
        _gSharpness = v;
    }

    /**
     * A field declared below the method that uses it; Java resolves field names across the whole
     * class body.
     */
    private int _gSharpness;


    /**
     * Binds global 29.
     */
    public void setCurveMap(Allocation ain) {
        _gCurveMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 29);
    }


    /**
     * Full-range launch of kernel 11.
     */
    public void runPass11(Allocation ain, Allocation aout) {
        runPass11(ain, aout, null);
    }

    /**
     * Launches kernel 11 after the same I32 and shape checks.
     */
    public void runPass11(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(11, ain, aout, null, sc);
    }


    /**
     * Calls invokable function 5, which is a separate target from kernel 5.
     */
    public void runPass5() {
        invoke(5);
    }

    /**
     * Int global 5.
     */
    public synchronized void setThreshold(int v) {
        setVar(5, v);
        _gThreshold = v;
    }


    /**
     * Binds global 25.
     */
    public void setShadowMap(Allocation ain) {
        _gShadowMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 25);
    }


    /**
     * Full-range launch of kernel 13.
     */
    public void runPass13(Allocation ain, Allocation aout) {
        runPass13(ain, aout, null);
    }

    /**
     * Launches kernel 13, the highest kernel index in this class, after the I32 and shape checks.
     */
    public void runPass13(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(13, ain, aout, null, sc);
    }


    /**
     * Calls invokable function 2.
     */
    public void runPass2() {
        invoke(2);
    }

    /**
     * Int global 2.
     */
    public synchronized void setRadius(int v) {
        setVar(2, v);
        _gRadius = v;
    }


    /**
     * Binds global 33.
     */
    public void setHueMap(Allocation ain) {
        _gHueMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 33);
    }


    /**
     * Full-range launch of kernel 10.
     */
    public void runPass10(Allocation ain, Allocation aout) {
        runPass10(ain, aout, null);
    }

    /**
     * Launches kernel 10 after the I32 and shape checks.
     */
    public void runPass10(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(10, ain, aout, null, sc);
    }


    /**
     * Binds global 23.
     */
    public void setToneMap(Allocation ain) {
        _gToneMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 23);
    }


    /**
     * Full-range launch of kernel 9.
     */
    public void runPass9(Allocation ain, Allocation aout) {
        runPass9(ain, aout, null);
    }

    /**
     * Launches kernel 9 after the I32 and shape checks.
     */
    public void runPass9(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(9, ain, aout, null, sc);
    }


    /**
     * Calls invokable function 1.
     */
    public void runPass1() {
        invoke(1);
    }


    /**
     * Binds global 3, the only allocation slot placed among the scalar indices 1 to 7.
     */
    public void setSourceMap(Allocation ain) {
        _gSourceMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 3);
    }


    /**
     * Full-range launch of kernel 12.
     */
    public void runPass12(Allocation ain, Allocation aout) {
        runPass12(ain, aout, null);
    }

    /**
     * Launches kernel 12 after the I32 and shape checks.
     */
    public void runPass12(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(12, ain, aout, null, sc);
    }

    /**
     * Calls invokable function 0. This class defines no kernel launch at index 0.
     */
    public void runPass0() {
        invoke(0);
    }

    /**
     * Binds global 15. It is kept separate from setBrightnessMap, which targets 17.
     */
    public void setBrightnessMapSlot15(Allocation ain) {
        _gBrightnessMapSlot15 = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 15);
    }


    /**
     * Full-range launch of kernel 6.
     */
    public void runPass6(Allocation ain, Allocation aout) {
        runPass6(ain, aout, null);
    }

    /**
     * Launches kernel 6 after the I32 and shape checks.
     */
    public void runPass6(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(6, ain, aout, null, sc);
    }

    /**
     * Binds global 18.
     */
    public void setNoiseMap(Allocation ain) {
        _gNoiseMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 18);
    }

    /**
     * Binds global 16.
     */
    public void setSharpenMap(Allocation ain) {
        _gSharpenMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 16);
    }



    /**
     * Binds global 32.
     */
    public void setLutMap(Allocation ain) {
        _gLutMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 32);
    }


    /**
     * Full-range launch of kernel 1.
     */
    public void runPass1(Allocation ain, Allocation aout) {
        runPass1(ain, aout, null);
    }

    /**
     * The only launch that takes bytes as input: U8 in, I32 out. Its output type matches the I32
     * input that the other kernels require, so its result can be passed straight to them.
     */
    public void runPass1(Allocation ain, Allocation aout, android.renderscript.Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(mElementU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        if (!aout.getType().getElement().isCompatible(mElementI32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        if ((t0.getCount() != t1.getCount())
                || (t0.getX() != t1.getX())
                || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ())
                || (t0.hasFaces() != t1.hasFaces())
                || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(1, ain, aout, null, sc);
    }

    /**
     * Binds global 35.
     */
    public void setDenoiseMap(Allocation ain) {
        _gDenoiseMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 35);
    }


    /**
     * Binds global 8, the lowest allocation slot after the scalar range.
     */
    public void setGradientMap(Allocation ain) {
        _gGradientMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 8);
    }

    /**
     * Binds global 10.
     */
    public void setGlowMap(Allocation ain) {
        _gGlowMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 10);
    }


    /**
     * Binds global 11.
     */
    public void setMaskMap(Allocation ain) {
        _gMaskMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 11);
    }


    /**
     * Binds global 9.
     */
    public void setBlendMap(Allocation ain) {
        _gBlendMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 9);
    }

    /**
     * Binds global 26.
     */
    public void setHighlightMap(Allocation ain) {
        _gHighlightMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 26);
    }


    /**
     * Binds global 27.
     */
    public void setVignetteMap(Allocation ain) {
        _gVignetteMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 27);
    }


    /**
     * Binds global 41, which sits between the offset level at 40 and the mode at 42.
     */
    public void setLookupMap(Allocation ain) {
        _gLookupMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 41);
    }



    /**
     * Binds global 34.
     */
    public void setClarityMap(Allocation ain) {
        _gClarityMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 34);
    }


    /**
     * Binds global 37. As with every map setter, the field is updated before the native bind, so
     * the field changes even if bindAllocation throws.
     */
    public void setGrainMap(Allocation ain) {
        _gGrainMap = ain;
        Allocation in = ain;
        if (ain == null) {
            in = null;
        }
        bindAllocation(in, 37);
    }

}
