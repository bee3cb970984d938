/*
 * Provides one shared array of styleable attribute ids for the crop view.
 */
package app.crop;

/**
 * Being abstract, it cannot be instantiated directly. Its one array is public, static and mutable,
 * so a write to any element changes it for every reader. The entries are kept in ascending numeric
 * order.
 */
public abstract class CropAttributeIds {
    /** Styleable attribute ids of the crop view. */
    public static final int[] styleableIds = {
             2130968942,
             2130968954,
             2130968955,
             2130968956,
             2130968957,
             2130968958,
             2130968959,
             2130968960,
             2130968961,
             2130968962,
             2130968963,
             2130968964,
             2130968965,
             2130968966,
             2130968967,
             2130968968,
             2130968969,
             2130968970,
             2130968971,
             2130968972,
             2130968973,
             2130968974,
             2130968975,
             2130968976,
             2130968977,
             2130968978,
             2130968979,
             2130968980,
             2130968981,
             2130968982,
             2130968983,
             2130968984,
             2130968985,
             2130968986,
             2130968987,
             2130968988,
             2130968989,
             2130968990,
             2130968991,
             2130968992
    };

}
