package editor.modules.canvas.model;

/**
 * One template row: a shipped designer template (industry set) or a saved design (name "My Design").
 * The background fields follow the canvas: profile is the background type (COLOR, GRADIENT,
 * INSIDE_IMAGE or USER_IMAGE), backgroundName a picture under assets/backgrounds/, color "#aarrggbb",
 * gradient the {"Orientation","Color1","Color2"} JSON and imagePath a picture file.
 */
public class TemplateInfo {

    private int templateId;
    private String thumbnailPath = "";
    private String name = "";
    private String industry = "";
    private String ratio = "";
    private String profile = "";
    private String backgroundName = "";
    private String color = "";
    private String gradient = "";
    private String imagePath = "";
    /**
     * Five corner radii (all sides, top left, top right, bottom left, bottom right) as fractions of
     * the canvas side, comma separated, so a render at another size keeps the same rounding.
     */
    private String cornerRadii = "";
    private String shapeMask = "";
    private int backgroundState = 1;

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    /**
     * An absolute file path, or "file:///android_asset/<path>" for a shipped thumbnail.
     */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getGradient() {
        return gradient;
    }

    public void setGradient(String gradient) {
        this.gradient = gradient;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCornerRadii() {
        return cornerRadii;
    }

    public void setCornerRadii(String cornerRadii) {
        this.cornerRadii = cornerRadii;
    }

    /**
     * The mask name (an entry of Templates.shapeNames), or "" for none.
     */
    public String getShapeMask() {
        return shapeMask;
    }

    public void setShapeMask(String shapeMask) {
        this.shapeMask = shapeMask;
    }

    /**
     * 1 shows the background, 0 leaves it transparent.
     */
    public int getBackgroundState() {
        return backgroundState;
    }

    public void setBackgroundState(int backgroundState) {
        this.backgroundState = backgroundState;
    }
}
