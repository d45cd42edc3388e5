-- Schema of the DistriButionCenter database (HSQLDB 1.8). Item and run ids start at 0.
CREATE TABLE items (
  id IDENTITY,
  size INTEGER,
  active BOOLEAN,
  suppliercsl INTEGER,
  popularity INTEGER
);

-- One row per simulation run: recordStart inserts it, recordEnd fills in the rest.
CREATE TABLE xruns (
  id IDENTITY,
  rundate TIMESTAMP,
  steps BIGINT,
  pickers INTEGER,
  stations INTEGER,
  orders INTEGER,
  items INTEGER,
  systemMax INTEGER,
  speed INTEGER,
  shelfheight INTEGER,
  zone BOOLEAN,
  multi BOOLEAN,
  itemsorting VARCHAR(100),
  distributeEvenly BOOLEAN,
  activestations INTEGER,
  layout VARCHAR(255),
  graphics BOOLEAN,
  notes LONGVARCHAR,
  runsetid VARCHAR(64)
);
