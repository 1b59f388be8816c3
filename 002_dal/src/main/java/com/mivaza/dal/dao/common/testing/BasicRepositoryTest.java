/*
 * Abstract JUnit base for repository tests: a subclass supplies the repository, how to build and
 * change an entity, and optional checks after an update, and three inherited tests drive create,
 * read, update, delete and bulk calls through it. Before each test the subclass setup runs and the
 * repository is flushed. The single-entity helpers flush after every write so that later gets see
 * the stored state, and delete also checks that the entity is gone.
 */
package com.mivaza.dal.dao.common.testing;

import com.mivaza.dal.common.Entity;
import com.mivaza.dal.dao.common.BasicRepository;

import java.util.Collection;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public abstract class BasicRepositoryTest<T extends Entity> {

    protected static final Random RANDOM = new Random();

    // make sure the name is unique for all tests
    protected static final AtomicInteger COUNTER = new AtomicInteger();

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    protected String testTenantName = "testTenant";

    @Before
    public void beforeMethod() {
        initBeforeTestMethod();
        // Flushing here pushes any writes made by the subclass setup before the test body starts.
        getRepository().flush();
    }

    protected abstract void initBeforeTestMethod();

    protected abstract BasicRepository<T> getRepository();

    protected abstract T createNewEntity();

    protected abstract void updateEntity(T entity);

    /**
     * Empty by default; a subclass overrides it to assert that the fields changed in updateEntity
     * survived the reload.
     */
    protected void validateEntityAfterUpdate(T entity) {
    }

    @Test
    public void testCRUD() {
        logger.debug("start of crud test");

        T entity = createNewEntity();
        // create a new entity and find
        logger.debug("about to save and get entity {}", entity);
        entity = saveAndFind(entity);

        logger.debug("about to evict and get entity {}", entity);
        // The entity is evicted before each get so the check works on state fetched from the
        // repository, not on the instance already held.
        getRepository().evict(entity);

        entity = getRepository().get(entity.getId());

        //update
        logger.debug("about to update entity {}", entity);
        updateEntity(entity);
        update(entity);

        logger.debug("about to evict and get entity {}", entity);
        getRepository().evict(entity);

        entity = getRepository().get(entity.getId());
        validateEntityAfterUpdate(entity);

        logger.debug("about to delete an entity {}", entity);
        // delete
        delete(entity);

        logger.debug("CRUD test is done successfully");
    }

    @Test
    public void testGetAll() {
        logger.debug("start get-all entities test");
        int entitiesCount = 0;

        T entityA = createNewEntity();
        logger.debug("about to save and get new entity:{}", entityA);
        entityA = saveAndFind(entityA);
        ++entitiesCount;

        T entityB = createNewEntity();
        logger.debug("about to save and get new entity:{}", entityB);
        entityB = saveAndFind(entityB);
        ++entitiesCount;

        T entityC = createNewEntity();
        logger.debug("about to save and get new entity:{}", entityC);
        entityC = saveAndFind(entityC);
        ++entitiesCount;

        logger.debug("about to get all entities of entity of type:{}", entityA.getClass());
        Collection<T> entities = getAll();
        // Exactly three are expected, so the store must hold no other entities of this type when
        // the test starts; setup must not leave rows behind.
        Assert.assertTrue(entities.size() == entitiesCount);
        // Each remove depends on the entity's equals; three successful removes and a final size of
        // zero show the three saved entities are distinct members.
        Assert.assertTrue(entities.remove(entityA));
        Assert.assertTrue(entities.remove(entityB));
        Assert.assertTrue(entities.remove(entityC));
        Assert.assertTrue(entities.size() == 0);

        logger.debug("Test of getAll entities done successfully");
    }

    @Test
    public void testSaveGetAllAndDeleteCollection() {
        logger.debug("Start save collection of entities test");
        int entitiesCount = 0;

        T entityA = createNewEntity();
        logger.debug("About to save and get new entity:{}", entityA);
        ++entitiesCount;

        T entityB = createNewEntity();
        logger.debug("about to save and get new entity:{}", entityB);
        ++entitiesCount;

        logger.debug("about to save all entities of entity of type:{}", entityA.getClass());
        // The varargs save neither flushes nor reloads, unlike the single-entity save.
        save(entityA, entityB);

        // The changes are made after saving and without calling update, yet both entities must
        // still match members of getAll by equals.
        updateEntity(entityA);
        updateEntity(entityB);

        logger.debug("about to get all entities of entity of type:{}", entityA.getClass());
        Collection<T> entities = getAll();
        Assert.assertTrue(entities.size() == entitiesCount);
        Assert.assertTrue(entities.remove(entityA));
        Assert.assertTrue(entities.remove(entityB));
        Assert.assertTrue(entities.size() == 0);

        logger.debug("About to delete all entities of entity of type:{}", entityA.getClass());
        // The varargs delete does not verify each deletion; the empty getAll check that follows
        // covers both entities.
        delete(entityA, entityB);

        entities = getAll();
        Assert.assertTrue(entities.isEmpty());
        logger.debug("Test of SaveAndGetCollection entities done successfully");
    }

    /**
     * Saves and flushes, then reads the entity back by the id it holds after saving; the returned
     * instance is the loaded one, which must be non-null and equal to the original.
     */
    protected T saveAndFind(T entity) {
        save(entity);
        Long id = entity.getId();
        T foundEntity = getRepository().get(id);
        Assert.assertNotNull("cant find entity by id", foundEntity);
        Assert.assertEquals("entity found is not equal to original entity", entity, foundEntity);
        return foundEntity;
    }

    /**
     * Applies the same two assertions as saveAndFind to a pair the caller has already loaded.
     */
    protected void validateFind(T entity, T foundEntity) {
        Assert.assertNotNull("cant find entity by id", foundEntity);
        Assert.assertEquals("entity found is not equal to original entity", entity, foundEntity);
    }

    protected void save(T entity) {
        getRepository().save(entity);
        getRepository().flush();
    }

    protected void update(T entity) {
        getRepository().update(entity);
        getRepository().flush();
    }

    @SuppressWarnings("unused")
    protected void flush() {
        getRepository().flush();
    }

    /**
     * After deleting and flushing, a get by the same id must return null, so the entity must still
     * hold its id after deletion.
     */
    protected void delete(T entity) {
        getRepository().delete(entity);
        getRepository().flush();
        Long id = entity.getId();
        T foundEntity = getRepository().get(id);
        Assert.assertNull("entity still exists after deletion", foundEntity);
    }

    protected Collection<T> getAll() {
        return getRepository().getAll();
    }

    /**
     * For "user" the first call yields "user_1_" followed by a random long; the counter keeps
     * names distinct even if two random values repeat.
     */
    protected String getRandomName(String name) {
        return name + "_" + COUNTER.incrementAndGet() + "_" + getRandomId();
    }

    protected String getRandomId() {
        return String.valueOf(RANDOM.nextLong());
    }

    @SuppressWarnings("varargs")
    @SafeVarargs
    public final void save(T... args) {
        for (T arg : args) {
            getRepository().save(arg);
        }

    }

    @SuppressWarnings("varargs")
    @SafeVarargs
    public final void delete(T... args) {
        for (T arg : args) {
            getRepository().delete(arg);
        }

    }
}
