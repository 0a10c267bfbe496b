package adcard;

import com.nearme.play.card.base.dto.card.CardDto;

/**
 * The card built from a return-user tip of the mask/float ad response, with the experiment the
 * tip came from (its games carry it into their statistics).
 */
public class AdCardResult {
    private CardDto cardDto;
    private String experimentId;

    public CardDto getCardDto() {
        return cardDto;
    }

    public void setCardDto(CardDto cardDto) {
        this.cardDto = cardDto;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }
}
