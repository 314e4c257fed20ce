/*
 * Builds a lookup table that turns each JazzyViewPager.TransitionEffect constant into a fixed
 * small integer, so a switch over an effect can branch on a stable case number rather than on the
 * ordinal itself. The single static array is filled once, when the class is first loaded, and
 * after that it is only read.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

class AnimationTypeSwitchMap
{

    AnimationTypeSwitchMap()
    {
    }

    /**
     * Indexed by TransitionEffect ordinal, with every slot holding a case number from 1 to 12, or
     * 0 if its constant was not assigned below. For example Stack always maps to 1 and Accordion
     * to 12, whatever their ordinals are.
     */
    static final int $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[];

    static 
    {
        // The length follows values(), so the table grows with the enum; a constant not listed
        // below keeps 0, which matches none of the case numbers.
        $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect = new int[JazzyViewPager.TransitionEffect.values().length];
        // Each assignment has its own try block, so a NoSuchFieldError for one constant leaves
        // only that slot at 0 and the remaining effects still get their numbers.
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.Stack.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.ZoomOut.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror1) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.Standard.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror2) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.Tablet.ordinal()] = 4;
        }
        catch(NoSuchFieldError nosuchfielderror3) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.CubeIn.ordinal()] = 5;
        }
        catch(NoSuchFieldError nosuchfielderror4) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.CubeOut.ordinal()] = 6;
        }
        catch(NoSuchFieldError nosuchfielderror5) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.FlipVertical.ordinal()] = 7;
        }
        catch(NoSuchFieldError nosuchfielderror6) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.FlipHorizontal.ordinal()] = 8;
        }
        catch(NoSuchFieldError nosuchfielderror7) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.ZoomIn.ordinal()] = 9;
        }
        catch(NoSuchFieldError nosuchfielderror8) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.RotateUp.ordinal()] = 10;
        }
        catch(NoSuchFieldError nosuchfielderror9) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.RotateDown.ordinal()] = 11;
        }
        catch(NoSuchFieldError nosuchfielderror10) { }
        try
        {
            $SwitchMap$com$vellelor$iReader$ui$activity$SelectBook$JazzyViewPager$TransitionEffect[JazzyViewPager.TransitionEffect.Accordion.ordinal()] = 12;
        }
        catch(NoSuchFieldError nosuchfielderror11) { }
    }
}
