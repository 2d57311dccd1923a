-- Stand-in for the emulator's tables that the plugin touches.
CREATE TABLE emulator_texts (`key` VARCHAR(64) PRIMARY KEY, `value` VARCHAR(512));
CREATE TABLE permissions (id INT PRIMARY KEY, rank_name VARCHAR(25));
INSERT INTO permissions VALUES (1, 'User'), (2, 'Staff');
CREATE TABLE items_base (
    id INT PRIMARY KEY,
    item_name VARCHAR(70),
    width INT,
    length INT,
    stack_height DECIMAL(10,2),
    allow_stack ENUM('0','1'),
    allow_sit ENUM('0','1'),
    allow_lay ENUM('0','1'),
    allow_walk ENUM('0','1'),
    allow_gift ENUM('0','1'),
    allow_trade ENUM('0','1'),
    allow_marketplace_sell ENUM('0','1'),
    interaction_type VARCHAR(500),
    customparams VARCHAR(256)
);
INSERT INTO items_base (id, item_name) VALUES (1, 'chair'), (2, 'poster');
CREATE TABLE items (id INT PRIMARY KEY, room_id INT, item_id INT);
INSERT INTO items VALUES (10, 1, 1), (11, 1, 2);
