-- Schema of notes.db, run statement by statement by DbHelper through SqlParser.
CREATE TABLE IF NOT EXISTS notes (
    creation INTEGER PRIMARY KEY,
    last_modification INTEGER,
    title TEXT,
    content TEXT,
    archived INTEGER,
    trashed INTEGER,
    alarm INTEGER DEFAULT NULL,
    reminder_fired INTEGER,
    recurrence_rule TEXT,
    latitude REAL,
    longitude REAL,
    address TEXT,
    category_id INTEGER,
    locked INTEGER,
    pined INTEGER DEFAULT 0,
    sticky_color TEXT,
    sticky_type INTEGER DEFAULT 0,
    font_name TEXT,
    checklist INTEGER,
    calendar INTEGER DEFAULT 0,
    pattern TEXT,
    tags TEXT,
    favorite INTEGER DEFAULT 0,
    last_sync INTEGER DEFAULT 0,
    user_id TEXT DEFAULT ''
);

CREATE TABLE IF NOT EXISTS attachments (
    attachment_id INTEGER PRIMARY KEY,
    note_id INTEGER,
    uri TEXT,
    mime_type TEXT,
    name TEXT,
    size INTEGER,
    length INTEGER,
    order_id INTEGER DEFAULT 0,
    sort_id INTEGER DEFAULT 0
);

CREATE TABLE IF NOT EXISTS categories (
    category_id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    description TEXT,
    color TEXT,
    cate_lock INTEGER DEFAULT 0,
    last_modification INTEGER,
    last_sync INTEGER DEFAULT 0,
    user_id TEXT DEFAULT ''
);
