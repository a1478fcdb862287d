package leads.pipeline.sections;

/**
 * What a board column holds.
 */
public interface SectionData {
}
