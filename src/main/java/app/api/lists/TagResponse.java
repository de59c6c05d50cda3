package app.api.lists;

import app.records.BaseModel;

/**
 * Reply to the tag list request: its codes only (no caller reads more).
 */
public class TagResponse extends BaseModel {
}
