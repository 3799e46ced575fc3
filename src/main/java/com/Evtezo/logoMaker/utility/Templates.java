/*
 * Static catalog data for templates. shapeNames lists 117 shape identifiers in a fixed order that
 * is not numeric: shape_3 and shape_4 follow shape_10, 54 to 60 come before 31, and 101 to 110 are
 * absent. getCategories builds a fixed list of 24 categories, and getMyDesigns gives the single
 * title for saved designs.
 */
package com.Evtezo.logoMaker.utility;

import java.util.ArrayList;

public class Templates {

    /**
     * The array order is the order consumers see, so new names go where they should appear, not
     * where their number falls.
     */
    public static String shapeNames[] = {
            "shape_1", "shape_2", "shape_5", "shape_6", "shape_7", "shape_8", "shape_9",
            "shape_10", "shape_3", "shape_4", "shape_11", "shape_12", "shape_13", "shape_14",
            "shape_15", "shape_16", "shape_17", "shape_18", "shape_19", "shape_20", "shape_21",
            "shape_22", "shape_23", "shape_24", "shape_25", "shape_26", "shape_27", "shape_28",
            "shape_29", "shape_30", "shape_54", "shape_55", "shape_56", "shape_57", "shape_58",
            "shape_59", "shape_60", "shape_31", "shape_32", "shape_33", "shape_34", "shape_35",
            "shape_36", "shape_37", "shape_38", "shape_39", "shape_40", "shape_41", "shape_42",
            "shape_43", "shape_44", "shape_45", "shape_46", "shape_47", "shape_48", "shape_49",
            "shape_50", "shape_51", "shape_52", "shape_53",
            "shape_61", "shape_62", "shape_63", "shape_64", "shape_65", "shape_66", "shape_67",
            "shape_68", "shape_69", "shape_70", "shape_71", "shape_72", "shape_73", "shape_74",
            "shape_75", "shape_76", "shape_77", "shape_78", "shape_79", "shape_80", "shape_81",
            "shape_82", "shape_83", "shape_84", "shape_85", "shape_86", "shape_87", "shape_88",
            "shape_89", "shape_90", "shape_91", "shape_92", "shape_93", "shape_94", "shape_95",
            "shape_96", "shape_97", "shape_98", "shape_99", "shape_100", "shape_111", "shape_112",
            "shape_113", "shape_114", "shape_115", "shape_116", "shape_117", "shape_118",
            "shape_119", "shape_120", "shape_121", "shape_122", "shape_123", "shape_124",
            "shape_125", "shape_126", "shape_127"};

    /**
     * Each call builds a new list in this insertion order, so callers may change it freely; every
     * category is built with Local and Active as its second and third arguments.
     */
    public static ArrayList<Category> getCategories() {
        ArrayList<Category> templates = new ArrayList<>();
        templates.add(new Category("Gym & Fitness", "Local", "Active"));
        templates.add(new Category("Robot Head", "Local", "Active"));
        templates.add(new Category("Dance Studio", "Local", "Active"));
        templates.add(new Category("Cab & Taxi", "Local", "Active"));
        templates.add(new Category("Cafe", "Local", "Active"));
        templates.add(new Category("Colorful", "Local", "Active"));
        templates.add(new Category("Account & Finance", "Local", "Active"));
        templates.add(new Category("Auto Dealer", "Local", "Active"));
        templates.add(new Category("Auto Service", "Local", "Active"));
        templates.add(new Category("Barber", "Local", "Active"));
        templates.add(new Category("Beauty Products", "Local", "Active"));
        templates.add(new Category("Beauty Salon", "Local", "Active"));
        templates.add(new Category("Car Wash", "Local", "Active"));
        templates.add(new Category("3D Avatar", "Local", "Active"));
        templates.add(new Category("Fast Food", "Local", "Active"));
        templates.add(new Category("Clubs, Bars & Vineyards", "Local", "Active"));
        templates.add(new Category("Doctors & Hospitals", "Local", "Active"));
        templates.add(new Category("Education Institutes", "Local", "Active"));
        templates.add(new Category("Electrician", "Local", "Active"));
        templates.add(new Category("Engineering", "Local", "Active"));
        templates.add(new Category("Agriculture", "Local", "Active"));
        templates.add(new Category("Fashion & Lifestyle", "Local", "Active"));
        templates.add(new Category("Gaming", "Local", "Active"));
        templates.add(new Category("Art Work", "Local", "Active"));
        return templates;
    }

    /**
     * DesignPagerAdapter makes one page per title, so this single entry yields one page titled My
     * Design.
     */
    public static ArrayList<String> getMyDesigns() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("My Design");
        return titles;
    }

}
