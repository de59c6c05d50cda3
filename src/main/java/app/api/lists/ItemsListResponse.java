package app.api.lists;

import app.records.BaseModel;

/**
 * Reply to the items list request: its codes only (no caller reads more).
 */
public class ItemsListResponse extends BaseModel {
}
