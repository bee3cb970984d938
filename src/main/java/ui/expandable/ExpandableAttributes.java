package ui.expandable;

/**
 * Keep ids ascending, as obtaining styled attributes expects.
 */
public abstract class ExpandableAttributes {
  // Attribute ids read from the expandable text view's styleable.
  public static final int[] attributeIds = new int[] {2130968636, 2130968637,
      2130968832, 2130969118, 2130969489
  };
}
