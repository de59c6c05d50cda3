package app.page.json;

import app.records.BaseModel;

/**
 * Reply to the keyword page list request: its codes only (no caller reads more).
 */
public class PageList extends BaseModel {
}
