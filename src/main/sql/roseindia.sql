CREATE DATABASE IF NOT EXISTS roseindia;
USE roseindia;
CREATE TABLE IF NOT EXISTS tutorialsearch (
    title VARCHAR(255) NOT NULL,
    description VARCHAR(1000) NOT NULL,
    link VARCHAR(255) NOT NULL
);
