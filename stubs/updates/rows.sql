-- Rows of the update-service stand-in (UpdateService.java): newer than the seed's, one row per statement, sent to callers whose _id is lower.
INSERT INTO restaurant VALUES (7, 'رستوران هانی', 0, 2, 1, '0511 7681234', 1, 1, 1, 1, 1, 0, 0, 'بلوار فردوسی، فردوسی ۸', 'غذای ایرانی و <b>سالاد بار</b>', 'http://kojakhoobe/hani.png', '36.3250', '59.5450');
INSERT INTO RestaurantFeature VALUES (9, 7, 1);
INSERT INTO RestaurantFeature VALUES (10, 7, 2);
INSERT INTO RestaurantFacility VALUES (8, 7, 2);
INSERT INTO RestaurantTypeList VALUES (7, 7, 1);
INSERT INTO menu VALUES (4, 7, 'دیزی');
